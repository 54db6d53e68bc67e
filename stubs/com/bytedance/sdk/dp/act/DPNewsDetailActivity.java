// Stand-in for the ByteDance content (DP) SDK, which no registry serves: its news
// detail page. The app only names it (in instanceof checks), so it is an empty activity.
package com.bytedance.sdk.dp.act;

import android.app.Activity;

public class DPNewsDetailActivity extends Activity {
}
