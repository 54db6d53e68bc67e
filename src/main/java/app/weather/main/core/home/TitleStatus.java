package app.weather.main.core.home;

/**
 * The home's bottom banner follows the shown page's scroll state (0 header visible, 1 header
 * scrolled away, 2 news feed at the top): it shows until the feed fills the screen.
 */
public class TitleStatus {

    public static final int STATE_FEED = 2;

    public static boolean isBannerVisible(int status) {
        return status != STATE_FEED;
    }
}
