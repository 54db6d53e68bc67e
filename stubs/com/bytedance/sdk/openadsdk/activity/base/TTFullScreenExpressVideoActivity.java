// Stand-in for the ByteDance Pangle ad SDK, which no registry serves: its full-screen
// video ad page. The app only names it (in instanceof checks), so it is an empty activity.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTFullScreenExpressVideoActivity extends Activity {
}
