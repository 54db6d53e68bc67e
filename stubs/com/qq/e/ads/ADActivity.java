// Stand-in for the Tencent GDT (YLH) ad SDK, which no registry serves: its ad page activity. The
// app only names it (in instanceof checks), so it is an empty activity.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
