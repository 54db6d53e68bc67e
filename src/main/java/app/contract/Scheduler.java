package app.contract;

public interface Scheduler extends Api {

    /** First tick after delayMs, then one every periodMs; a period of 0 or less means one tick. */
    void start(long delayMs, long periodMs, TickListener listener);

    void stop();
}
