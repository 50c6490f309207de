/*
 * Fills its labels once in init, from the in-memory user.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.common.UserManager

/**
 * The logged-in user's page: name, VIP state, log-out.
 */
class UserActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_user

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("个人中心")
        // A guest closes the screen at once, after the top bar has already been set up.
        val user = UserManager.getInstance().user ?: return finish()
        // Type "1" is the account log-in that RegisterActivity sends, so those users show their
        // account name; others show nickName.
        findViewById<TextView>(R.id.tvName).text = if ("1" == user.loginType) user.username else user.nickName
        findViewById<TextView>(R.id.tvVipState).text =
            if (UserManager.getInstance().isVip) "会员" else "非会员"
        findViewById<TextView>(R.id.btnLogout).setOnClickListener {
            // logout clears the stored user and posts UserEvent before this screen closes.
            UserManager.getInstance().logout()
            finish()
        }
    }
}
