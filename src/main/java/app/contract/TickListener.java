package app.contract;

public interface TickListener {
    /** Called on the main thread at each tick, with the current time in milliseconds. */
    void onComplete(long now);
}
