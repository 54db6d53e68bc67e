package app.lib.util;

public class IoConstants {
    /**
     * Size of the byte buffers used to copy streams.
     */
    public static final int BUFFER_SIZE = 8192;
}
