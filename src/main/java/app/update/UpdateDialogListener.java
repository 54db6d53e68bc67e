/*
 * Callbacks for a download dialog: start, integer progress, success and error.
 */
package app.update;

public interface UpdateDialogListener {
    void onError();
    void onProgress(int progress);
    void start();
    void success();
}
