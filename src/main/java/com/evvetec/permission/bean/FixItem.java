package com.evvetec.permission.bean;

/**
 * One permission the app still needs the user to turn on: its number in the fix words (1..5), the
 * texts shown for it, and the system settings action that turns it on.
 */
public class FixItem {
    public final int type;
    public final String title;
    public final String sub;
    public final String action;

    public FixItem(int type, String title, String sub, String action) {
        this.type = type;
        this.title = title;
        this.sub = sub;
        this.action = action;
    }
}
