/*
 * Reads the two fields and posts them to a login or register path chosen by the button pressed;
 * both paths expect the same reply shape. On code 200 the returned user is stored through
 * UserManager and the screen closes, opening the VIP centre first when the toVip extra is set.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.loginAndVip.model.ApiModel
import rxhttp.wrapper.param.RxHttp

/**
 * Log-in and register with account and password (login type "1"). A user who came from a VIP
 * entry goes on to the VIP centre after log-in.
 */
class RegisterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("登录/注册")
        findViewById<View>(R.id.btnLogin).setOnClickListener { submit("api/user/login") }
        findViewById<View>(R.id.btnRegister).setOnClickListener { submit("api/user/register") }
    }

    private fun submit(path: String) {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        val username = findViewById<EditText>(R.id.etAccount).text.toString().trim()
        val password = findViewById<EditText>(R.id.etPassword).text.toString()
        // Returning with showToast stops the submit after the message, so nothing is sent.
        if (username.isEmpty()) return showToast("请输入账号")
        if (password.isEmpty()) return showToast("请输入密码")
        RxHttp.postForm(path).add("username", username).add("password", password).add("loginType", "1")
            .asClass(ApiModel::class.java).to(RxLife.toMain(this))
            .subscribe({ model ->
                if (model.code == 200) {
                    UserManager.getInstance().login(model.obj)
                    if (intent.getBooleanExtra("toVip", false)) VipcenActivity.launch(this)
                    finish()
                } else {
                    // A non-200 reply shows the server's message, or a fallback when that message
                    // is empty; a transport failure shows the network message.
                    showToast(model.msg.ifEmpty { "登录失败" })
                }
            }, { showToast("网络异常，请稍后重试") })
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, toVip: Boolean) {
            val ctx = context ?: App.instance
            val intent = Intent(ctx, RegisterActivity::class.java).putExtra("toVip", toVip)
            // Starting an activity from a non-Activity context, such as the application used when
            // the context is null, needs a new task.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
