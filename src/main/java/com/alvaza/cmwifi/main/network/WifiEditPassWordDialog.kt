/*
 * An activity shown as a dialog that takes a Wi-Fi password for a network name passed in the
 * intent and tries to connect with it. start stores the name under EXTRA_WIFI_NAME, initView reads
 * it back to label the dialog, and onStart raises the keyboard on the password field. Confirm
 * passes the text to the WifiConnectView resolved from ServiceLocator. Success opens
 * CourseAnimActivity and closes this screen, while failure keeps it open for another try.
 */
package com.alvaza.cmwifi.main.network

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import app.services.ServiceLocator
import app.speed.WifiConnectView
import app.util2.KeyboardUtils
import app.util2.getColorValue
import app.util2.showToastText
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.main.anim.CourseAnimActivity

class WifiEditPassWordDialog : BaseActivity(R.layout.dialog_wifi_edit_password) {

    companion object {
        const val EXTRA_WIFI_NAME = "wifi_name"

        /**
         * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context, name: String) {
            val intent = Intent(context, WifiEditPassWordDialog::class.java)
            if (context is Activity) {
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_WIFI_NAME, name)
            context.startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so the keyboard comes back when the user
        // returns to it.
        KeyboardUtils.showKeyboard(findViewById(R.id.et_pw))
    }

    private var wifiName: String = ""
    /**
     * True while the password shows as plain text; it starts false, matching the hidden input
     * type.
     */
    var mCanSee = false

    override fun getLayoutResId(): Int = R.layout.dialog_wifi_edit_password

    override fun initView() {
        wifiName = intent?.getStringExtra(EXTRA_WIFI_NAME).toString()
        findViewById<EditText>(R.id.et_pw).requestFocus()
        findViewById<TextView>(R.id.tv_name).text = wifiName

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val api = ServiceLocator.getInstance().resolve(WifiConnectView::class.java)
            val pw = findViewById<EditText>(R.id.et_pw).text?.toString() ?: ""
            // Empty input is rejected with a toast before any connection attempt.
            if (TextUtils.isEmpty(pw)) {
                "请输入WiFi密码".showToastText()
            } else {
                // The connection attempt runs directly inside the click handler, and a false
                // result leaves the dialog open with the keyboard hidden.
                val success = api.connectWifi(pw)
                if (!success) {
                    KeyboardUtils.hideKeyboard(findViewById(R.id.et_pw))
                    "密码错误，请重新输入".showToastText()
                    return@setOnClickListener
                }
                CourseAnimActivity.start(it.context, 12, "wifi_info")
                finish()
            }
        }
        findViewById<ImageView>(R.id.iv_can_see).setOnClickListener {
            val editText = findViewById<EditText>(R.id.et_pw)
            // When mCanSee is true the text is visible now, so this branch hides it; the flag is
            // flipped afterwards.
            if (mCanSee) {
                editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<ImageView>(R.id.iv_can_see).setBackgroundResource(R.drawable.icon_no_see)
            } else {
                editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                findViewById<ImageView>(R.id.iv_can_see).setBackgroundResource(R.drawable.icon_see)
            }
            mCanSee = !mCanSee
            // Setting inputType moves the cursor, so it is put back at the end of the text.
            editText.setSelection(editText.text.length)
        }

        findViewById<EditText>(R.id.et_pw).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text gives the confirm button white text on the main background,
                // and empty text switches only the text color to grey.
                if (!TextUtils.isEmpty(s) && s.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_sure).setTextColor(getColorValue(R.color.white))
                    findViewById<TextView>(R.id.tv_sure)
                        .setBackgroundResource(R.drawable.bt_bg_main)
                } else {
                    findViewById<TextView>(R.id.tv_sure).setTextColor(getColorValue(R.color.color_black_999))

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }


        })

    }

}
