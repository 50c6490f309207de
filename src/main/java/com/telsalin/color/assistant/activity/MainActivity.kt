/*
 * Hosts the app's four main screens behind a bottom tab bar and, on start, triggers a user
 * restore, a remote switch fetch and a version check. init builds the tabs first and binds the
 * pager afterwards, so the tabs already exist when the pager is attached. If the version check
 * reports a code other than 200, a non-VIP user gets a VIP card config request. The card's image
 * is loaded and shown in a dialog that can open the VIP center.
 */
package com.telsalin.color.assistant.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.ad.AdActivity
import com.telsalin.color.assistant.adapter.FragmentAdapter
import com.telsalin.color.assistant.base.BaseFragment
import com.telsalin.color.assistant.fragment.ColorTypeFragment
import com.telsalin.color.assistant.fragment.CustomColorFragment
import com.telsalin.color.assistant.fragment.HomeFragment
import com.telsalin.color.assistant.fragment.LoginMineFragment
import com.telsalin.color.assistant.loginAndVip.model.VipCardConfigModel
import com.telsalin.color.assistant.loginAndVip.ui.VipCardDialog
import com.telsalin.color.assistant.loginAndVip.ui.VipcenActivity
import com.telsalin.color.assistant.util.AppUpdater
import com.telsalin.color.assistant.util.RemoteConfig
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.main_activity.*
import rxhttp.wrapper.param.RxHttp

class MainActivity : AdActivity() {
    override fun getLayoutId(): Int = R.layout.main_activity

    override fun init() {
        // Slides this activity in from the bottom while the previous screen stays in place.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay)
        setupTabs()
        setupPager()
        UserManager.getInstance().restoreUser()
        RemoteConfig.fetchSwitchSet()
        // The callback receives a status code: 200 skips the VIP card entirely, and any other
        // value leads on to requestVipCard.
        AppUpdater.checkVersion {
            if(it != 200){
                requestVipCard()
            }
        }
    }

    /**
     * [normalResId]
     * 正常状态图标
     * [selectedResId]
     * 选中状态图标
     * [title]
     * 元素标题
     */
    private fun createTabItem(builder: QMUITabBuilder,normalResId: Int, selectedResId: Int, title: String): QMUITab {
        // 正常状态下的Drawable
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalResId))

        // 选中状态下的Drawable
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedResId))

        // 描述文字
        builder.setText(title)

        // 创建Item
        return builder.build(this)
    }

    private fun setupPager(){
        // Fragment order must match the tab order in setupTabs, since tab index N selects page N
        // (0 home, 1 color types, 2 custom color, 3 mine).
        val fragmentList: ArrayList<BaseFragment> = ArrayList()
        fragmentList.add(HomeFragment())
        fragmentList.add(ColorTypeFragment())
        fragmentList.add(CustomColorFragment())
        fragmentList.add(LoginMineFragment())

        pager.adapter = FragmentAdapter(supportFragmentManager, fragmentList)
        // A limit equal to the page count (4) keeps every fragment alive, so switching tabs does
        // not recreate them.
        pager.offscreenPageLimit = fragmentList.size
        // Passing false keeps the tabs built in setupTabs instead of rebuilding them from adapter
        // titles.
        tabs.setupWithViewPager(pager, false)
    }

    private fun setupTabs(){
        // Pages change only through tab taps, not through swipes.
        pager.setSwipeable(false)
        // One builder is reused for all four tabs: the settings below are shared, while
        // createTabItem overwrites the icons and text for each tab.
        val builder = tabs.tabBuilder()
        builder.setSelectedIconScale(1f)
        builder.setTextSize(QMUIDisplayHelper.dp2px(this, 10), QMUIDisplayHelper.dp2px(this, 10))
        // Gray for unselected tab text, blue for the selected tab.
        builder.setColor(Color.parseColor("#8A8A8A"), Color.parseColor("#1A42F9"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        tabs.addTab(createTabItem(builder, R.mipmap.icon_tabbar_home_nor, R.mipmap.icon_tabbar_home_sel, "颜色搭配"))
        tabs.addTab(createTabItem(builder, R.mipmap.icon_tabbar_color_nor, R.mipmap.icon_tabbar_color_sel, "颜色类别"))
        tabs.addTab(createTabItem(builder, R.mipmap.icon_tabbar_image_nor, R.mipmap.icon_tabbar_image_sel, "取色"))
        tabs.addTab(createTabItem(builder, R.mipmap.icon_tabbar_mine_nor, R.mipmap.icon_tabbar_mine_sel, "我的"))

        tabs.notifyDataChanged()
    }

    /**
     * 请求VIP中心第一个弹窗
     */
    private fun requestVipCard(){
        // VIP users never see the card, so no request is sent for them.
        if (UserManager.getInstance().isVip()) {
            return
        }
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postForm("api/vip/queryVipCardConfig")
            .add("key", "YOUR_APP_KEY")
            .asClass(VipCardConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe { showVipCardImage(it) }
    }

    private fun showVipCardImage(model: VipCardConfigModel){
        // A non-200 code or a missing or empty image URL ends here without showing anything.
        if (model.code != 200) {
            return
        }
        if (model.obj.imageUrl.isNullOrEmpty()) {
            return
        }
        // The dialog opens only from onResourceReady, after the image has fully loaded. If loading
        // fails, no dialog appears.
        Glide.with(context)
            .load(model.obj.imageUrl)
            .into(object : CustomTarget<Drawable>() {
                // Nothing to release here, because the drawable is handed straight to the dialog
                // and not kept by this target.
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    VipCardDialog.helper.show(context, resource, object : VipCardDialog.VipCardCallback {
                        override fun onOpenVipCenter() {
                            VipcenActivity.launch(context)
                        }
                    })
                }
            })
    }
}
