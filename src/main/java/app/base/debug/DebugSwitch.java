package app.base.debug;

/**
 * Whether the app's debug reporting is on; AppConfigurator turns it off when the user opted out.
 */
public class DebugSwitch {
    public static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugSwitch.enabled = enabled;
    }
}
