/*
 * Final class of static register, unregister and dispatch entry points for TaskController state
 * listeners.
 */
package app.task.listener;

public final class ListenerHelper {
    public static void registerCallback(TaskController.StateListener listener) { }
    public static void unregisterCallback(TaskController.StateListener listener) { }
    public static void dispatchCallback(TaskController.StateListener callback) { }
}
