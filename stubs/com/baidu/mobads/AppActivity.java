// Stand-in for the Baidu mobads SDK, which no registry serves: its landing page. It shows the
// title and text of the content item that IBasicCPUData.handleClick opened.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESC = "desc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n\n" + getIntent().getStringExtra(EXTRA_DESC));
        setContentView(text);
    }
}
