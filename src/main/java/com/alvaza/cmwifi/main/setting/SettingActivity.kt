/*
 * Settings screen wiring two rows: the about row opens AboutActivity and the feedback row shows a
 * toast through the shared FeedbackClickListener.
 */
package com.alvaza.cmwifi.main.setting

import android.content.Intent
import android.view.View
import app.base.BaseActivity
import app.util2.showToastText
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.view.SettingView

class SettingActivity : BaseActivity(R.layout.activity_setting) {

    override fun getLayoutResId() = R.layout.activity_setting

    override fun init() {
        // 关于
        findViewById<SettingView>(R.id.sv_about).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        // 反馈
        findViewById<SettingView>(R.id.sv_feedback).setOnClickListener(FeedbackClickListener)

    }


    /**
     * Shared stateless listener; each click shows a toast with the feedback label.
     */
    object FeedbackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            "反馈".showToastText()
        }
    }

}
