package cm.tt.cmmediationchina.view;

import android.app.Activity;

/**
 * The page of a Baidu interstitial ad; the activity tracker closes it with the other ad pages.
 */
public class BaiduInterstitialActivity extends Activity {
}
