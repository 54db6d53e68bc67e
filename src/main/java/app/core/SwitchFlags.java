/*
 * Shared holder for two boolean switches, visible and enabled, both false until set. getInstance
 * creates the instance on its first call and returns that same instance afterwards.
 */
package app.core;

public class SwitchFlags {
    public static SwitchFlags instance;
    public boolean visible = false;
    public boolean enabled = false;

    public static SwitchFlags getInstance(){
        if(instance == null)instance = new SwitchFlags();
        return instance;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
