/*
 * Callback pair: a start notice, then finish with a success flag.
 */
package app.task.model;

public interface TaskCallback {
    void onStart();
    void onFinish(boolean isSuccess);
}
