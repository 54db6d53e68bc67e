package app.weather.common.ui.ad;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.weather.app.main.infoflow.BaiduFragment;

/**
 * Puts the news feed (BaiduFragment) into a container of a page; the tag names the page for the
 * feed's reports.
 */
public class ChildAdHelper {

    public static void attach(FragmentManager fragmentManager, @IdRes int containerId, String tag) {
        BaiduFragment fragment = BaiduFragment.newInstance(tag);
        fragment.setFromTag(tag);
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
