// Stand-in for the Kuaishou ad SDK, which no registry serves: its full-screen video ad page. The
// app only names it (in instanceof checks), so it is an empty activity.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenVideoActivity extends Activity {
}
