/*
 * Builds the "mine" tab: a header showing the user name or a login prompt, a VIP button, and a
 * menu list whose rows are icon resources. On notice channels the list gets an extra
 * personalized-ads toggle row. onFirstShow wires everything once. It registers for EventBus so
 * user events refresh the header, and it fetches the VIP price config for logged-in users. It also
 * starts a polling handler that, after the customer chat has been opened, keeps the chat row's
 * unread badge up to date. Menu clicks are dispatched by row position, so the order of itemData is
 * what ties each row to its action.
 */
package com.telsalin.color.assistant.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.AboutUsActivity
import com.telsalin.color.assistant.activity.MineCollectionActivity
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.ad.AdSdkHelper
import com.telsalin.color.assistant.adapter.LoginMineAdapter
import com.telsalin.color.assistant.base.BaseFragment
import com.telsalin.color.assistant.kefu.KfChatManager
import com.telsalin.color.assistant.loginAndVip.model.UserEvent
import com.telsalin.color.assistant.loginAndVip.model.VipConfigModel
import com.telsalin.color.assistant.loginAndVip.ui.RegisterActivity
import com.telsalin.color.assistant.loginAndVip.ui.UserActivity
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.util.VipConfigHolder
import com.rxjava.rxlife.RxLife

import kotlinx.android.synthetic.main.fragment_login_mine.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

import rxhttp.wrapper.param.RxHttp

class LoginMineFragment : BaseFragment() {
    /**
     * Assigned in onFirstShow; the handler checks isInitialized before touching it.
     */
    private lateinit var mAdapter: LoginMineAdapter
    /**
     * Set once the user opens the customer chat from row 2 and never cleared, so unread polling
     * continues for the rest of the fragment's life.
     */
    private var refreshPending = false

    /**
     * Main-looper handler: it polls every 3000 ms and re-arms itself on every message, so the loop
     * keeps running once started, until onDestroy removes it. It asks for the unread count only
     * after the chat has been opened and the adapter exists.
     */
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (this@LoginMineFragment.refreshPending && this@LoginMineFragment::mAdapter.isInitialized) {
                KfChatManager.getInstance().queryUnreadCount { this@LoginMineFragment.mAdapter.setBadgeCount(it) }
            }
            // Re-arming after the check, not inside it, keeps the loop alive even while
            // refreshPending is still false.
            scheduleNext()
        }

        fun scheduleNext(): Boolean {
            // Returns whether the message was queued; the callers here ignore the result.
            return sendEmptyMessageDelayed(258, 3000)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_mine

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback, which ends the polling loop for
        // this fragment.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    override fun onFirstShow() {
        topBar.setTitle("我的")

        // Registering here lets doEventMessage refresh the header whenever a UserEvent is posted.
        registerEventBus()
        refreshUserInfo()

        tv_personal.setOnClickListener(this::onUserClick)
        iv_vip.setOnClickListener(this::onVipClick)

        // Positions 0 to 5 follow this order and match the cases in onMenuItemClick: 0 user page,
        // 1 collection, 2 chat, 3 about, 4 privacy type 0, 5 privacy type 1.
        val itemData = mutableListOf<Int>(
            R.drawable.icon_mine_avatar,
            R.drawable.icon_mine_collection,
            R.drawable.icon_mine_message,
            R.drawable.icon_mine_about,
            R.drawable.icon_mine_privacy,
            R.drawable.icon_mine_revoke
        )
        // On notice channels a seventh row at position 6 is added. Its icon shows the action a tap
        // will take: close while personalized ads are on, open while they are off.
        val isNoticeChannel = AdSdkHelper.isNoticeChannel()
        if (isNoticeChannel) {
            if (AdSdkHelper.isPersonalAdsOpen()) {
                itemData.add(R.drawable.mine_personalized_close)
            } else {
                itemData.add(R.drawable.mine_personalized_open)
            }
        }
        
        mAdapter = LoginMineAdapter(itemData)
        mAdapter.setOnItemClickListener(this::onMenuItemClick)

        recycler_mine.layoutManager = LinearLayoutManager(context)
        recycler_mine.adapter = mAdapter

        // Polling starts only after the adapter is set, so a badge update always has a target.
        refreshHandler.scheduleNext()
    }

    private fun refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            val user = UserManager.getInstance().getUser()
            // A loginType of "1" shows the username; every other type shows the nickname.
            if ("1" == user.loginType) {
                tv_personal.text = user.username
            } else {
                tv_personal.text = user.nickName
            }
            // The VIP config is fetched only for logged-in users, and loadVipConfig repeats that
            // check on its own.
            loadVipConfig()
        } else {
            tv_personal.text = "登录/注册"
        }
    }

    private fun loadVipConfig() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return
        }
        // Posts the form and maps the reply to VipConfigModel. RxLife delivers it on the main
        // thread and ties the subscription to this fragment's lifecycle.
        val postRequest = RxHttp.postForm("api/queryVipPriceByKey")
        postRequest.add("key", "YOUR_VIP_PRICE_KEY")
        postRequest.add("userId", UserManager.getInstance().getUserId())
        postRequest.add("isNewOld", 1)
        postRequest.add("bullet", "welcome_page")
        postRequest.asClass(VipConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(this::saveVipConfig)
    }

    private fun saveVipConfig(model: VipConfigModel) {
        // Only code 200 replaces the shared config in VipConfigHolder; any other code keeps
        // whatever was stored before.
        if (model.code == 200) {
            VipConfigHolder.vipConfig = model
        }
    }

    /**
     * 处理个人登录页面跳转
     */
    private fun openUserPage() {
        // Logged-in users go to their profile; others go to RegisterActivity with false, while the
        // VIP path passes true.
        if (UserManager.getInstance().isLoggedIn()) {
            startActivity<UserActivity>()
        } else {
            RegisterActivity.start(context, false)
        }
    }

    /**
     * 处理vip点击跳转
     */
    private fun openVipCenter() {
        if (UserManager.getInstance().isLoggedIn()) {
            VipcenActivity.launch(requireContext())
        } else {
            RegisterActivity.start(context, true)
        }
    }

    /**
     * 处理个人登录页面跳转
     */
    private fun onUserClick(view: View?) {
        openUserPage()
    }

    /**
     * 处理vip点击跳转
     */
    private fun onVipClick(view: View?) {
        openVipCenter()
    }

    /**
     * 事件处理
     * 0为头像
     */
    private fun onMenuItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Cases are keyed by position, not by icon, so they must follow the order built in
        // onFirstShow. Position 6 exists only on notice channels.
        when (position) {
            0 -> {
                openUserPage()
            }

            3 -> {
                startActivity<AboutUsActivity>()
            }

            4 -> {
                PrivacyActivity.start(context, 0)
            }

            5 -> {
                PrivacyActivity.start(context, 1)
            }

            6 -> {
                // The icon is swapped to the opposite action and then the setting is flipped,
                // keeping both in step. For example, with ads on, a tap shows the "open" icon and
                // turns them off.
                if (AdSdkHelper.isPersonalAdsOpen()) {
                    //关闭个性化推荐
                    mAdapter.setData(position, R.drawable.mine_personalized_open)
                    AdSdkHelper.setPersonalAdsOpen(false)
                    Toast.makeText(requireActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
                } else {
                    //开启个性化推荐
                    mAdapter.setData(position, R.drawable.mine_personalized_close)
                    AdSdkHelper.setPersonalAdsOpen(true)
                    Toast.makeText(requireActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                startActivity<MineCollectionActivity>()
            }

            2 -> {
                // Opening the chat sets refreshPending, which lets the handler start querying
                // unread counts. Without a login the user is sent to register instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    KfChatManager.getInstance().startChat()
                    refreshPending = true
                } else {
                    RegisterActivity.start(context, false)
                }
            }

            else ->{
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent?) {
        // Runs on the main thread, so the header text can be set directly.
        refreshUserInfo()
    }
}
