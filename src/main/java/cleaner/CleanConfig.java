/*
 * Fixed build constants for this library: package name, build type and version, with debug
 * disabled.
 */
package cleaner;

public final class CleanConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.optimize.cleanlib";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.1";
}
