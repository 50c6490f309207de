/*
 * Subclasses supply the page type, top bar and views, and hear of results through
 * onActivityResultCode. init builds the views and then fetches this page type's goods. pay hands
 * the chosen goods to PayHelper and opens the resulting order URL in PayWebActivity through
 * payLauncher.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.rxjava.rxlife.RxLife
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.loginAndVip.model.VipConfigModel
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel
import com.telsalin.color.assistant.util.VipConfigHolder
import rxhttp.wrapper.param.RxHttp

/**
 * Base of the pay sheets: loads the VIP goods from the server (then reports 10002 through
 * onActivityResultCode), keeps the selected goods, and pays through the order page.
 */
abstract class BasePayActivity : BaseActivity() {
    var goodsList: List<VipGoodsModel> = ArrayList()
    var selectedGoods: VipGoodsModel? = null
    var memberData: String? = null

    /**
     * Registered while the activity is constructed, as the result API requires before the activity
     * starts; the callback runs for any result code.
     */
    private val payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Every return from the order page asks the server again.
        UserManager.getInstance().refreshUser()
        onActivityResultCode(it.resultCode)
    }

    abstract fun getPageType(): Int

    abstract fun getTopBarView(): View

    abstract fun initViews()

    abstract fun onActivityResultCode(resultCode: Int)

    open fun onPayRequested() {
        finish()
    }

    override fun handleBack() {
        onPayRequested()
    }

    override fun init() {
        QMUIStatusBarHelper.translucent(this)
        getTopBarView().setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0)
        initViews()
        // Runs after initViews, so the views exist when the 10002 report arrives.
        loadGoods()
    }

    private fun loadGoods() {
        RxHttp.postForm("api/queryVipPriceByKey").add("key", "YOUR_VIP_PRICE_KEY")
            .add("userId", UserManager.getInstance().userId).add("isNewOld", 1).add("bullet", getPageType())
            .asClass(VipConfigModel::class.java).to(RxLife.toMain(this))
            .subscribe({ model ->
                if (model.code == 200 && model.obj.list.isNotEmpty()) {
                    VipConfigHolder.vipConfig = model
                    memberData = Gson().toJson(model.obj)
                    goodsList = model.obj.list
                    // A choice already made is kept; otherwise the last goods flagged isSelect 1
                    // is picked, or else the first, so flags 0,1,1 pick the third.
                    if (selectedGoods == null) selectedGoods = goodsList.lastOrNull { it.isSelect == 1 } ?: goodsList[0]
                    // Shares the callback with pay returns, so subclasses must tell 10002 apart
                    // from real result codes; a failed or empty reply reports nothing.
                    onActivityResultCode(10002)
                }
            }, { it.printStackTrace() })
    }

    fun selectGoods(goods: VipGoodsModel) {
        selectedGoods = goods
    }

    /** Opens the order page of the goods: WeChat or Alipay; the retention sheet sells at zPrice. */
    fun pay(isWechat: Boolean, goods: VipGoodsModel?) {
        goods ?: return
        val price = if (getPageType() == PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type) goods.zPrice else goods.productPrice
        PayHelper.pay(this, goods.productKey, object : PayCallback {
            override fun onPay(url: String, type: String) {
                // The explicit class keeps the order page inside the app, where PayWebActivity
                // loads the Intent's data URL.
                payLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url), this@BasePayActivity, PayWebActivity::class.java))
            }
        }, if (isWechat) "wxpay" else "alipay", price)
    }
}
