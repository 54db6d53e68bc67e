/*
 * Receives a parsed update offer together with the check mode that found it.
 */
package app.update;

public interface UpdateCallback {
    void onUpdateFound(UpdateInfo info, int checkType);
}
