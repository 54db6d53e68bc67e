package ad.feed;

/**
 * The lock screen's clock and power events, with empty defaults: onEvent(1000, battery %) while
 * charging, onEvent(1001, memory %) otherwise; onTimeUp each minute.
 */
public class TimePowerListener {

    public static final int EVENT_CHARGING = 1000;
    public static final int EVENT_MEMORY = 1001;

    public void onEvent(int type, int value) {
    }

    public void onTimeUp() {
    }
}
