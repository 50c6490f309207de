/*
 * Shows a fixed about page: a titled top bar whose back button acts like the system back key, and
 * a hard-coded version label.
 */
package com.telsalin.color.assistant.activity

import android.annotation.SuppressLint
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity  : BaseActivity()  {

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        tv_app_version.text = "V2.1.5"
    }
}
