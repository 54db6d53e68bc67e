/*
 * Compile-time constants for the push module's build: its name, build type, debug flag, version
 * code and version name.
 */
package app.push;

public final class PushBuildConfig {
    public static final String SDK_NAME = "cm.push";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
