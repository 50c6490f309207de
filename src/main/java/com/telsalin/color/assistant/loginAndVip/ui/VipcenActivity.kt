/*
 * Shows the membership purchase screen: the signed-in user's status, a three-column grid of price
 * plans, a purchase-agreement line and a one-hour countdown. Picking a plan stores its key and
 * price in vipType and price, which the pay button and the exit dialog read when they build an
 * order. Payment opens PayWebActivity through payLauncher. A RESULT_OK back from it shows a
 * querying tip and asks UserManager to refresh the user. EventBus events then update the user
 * line, or close the screen with RESULT_OK once the user is VIP.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.base.AppState
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.adapter.VipConfigAdapter
import com.telsalin.color.assistant.common.ApiUrls
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.common.VipTypes
import com.telsalin.color.assistant.entity.GridSpaceItemDecoration
import com.telsalin.color.assistant.loginAndVip.model.UserEvent
import com.telsalin.color.assistant.loginAndVip.model.UserRefreshEvent
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel
import com.telsalin.color.assistant.util.CloseEvent
import com.blankj.utilcode.util.SpanUtils
import com.telsalin.color.assistant.util.VipUtils

import kotlinx.android.synthetic.main.activity_more.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class VipcenActivity : BaseActivity() {

    /**
     * Runs BaseActivity's back handling directly, skipping the dialog in this class's override;
     * the dialog callbacks use it to leave.
     */
    private fun callSuperBack() {
        super.handleBack()
    }

    private lateinit var vipConfigAdapter: VipConfigAdapter
    /**
     * Plan key of the current selection; replaced by the first plan in init, then by each tap, and
     * read by startPay and the exit dialog.
     */
    private var vipType = "永久会员"
    /**
     * Price text of the selected plan, sent as the amount in the order query.
     */
    private var price = "59.9"
    /**
     * Assigned in init; calling openPayUrl before that throws, because the property is lateinit.
     */
    private lateinit var payLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun init() {
        topBar.addRightImageButton(R.drawable.snackbar_close, R.id.topbar_right_close_button).setOnClickListener {
            handleBack()
        }
        topBar.setTitle("会员中心").setTextColor(Color.parseColor("#ffffff"))
        // The @Subscribe handlers below only receive events once registered.
        registerEventBus()
        initUserInfo()
        initAgreementText()
        initVipConfigList()
        // Only RESULT_OK from the payment page triggers the tip and the user refresh; any other
        // result leaves the screen as it is.
        payLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == RESULT_OK) {
                    onPayResult()
                    UserManager.getInstance().refreshUser()
                }
            })
        startCountDown()
    }

    private fun generateOrderCode(): String {
        // four-digit random number between 1000 and 9999
        val randomNum = ((Math.random() * 9 + 1) * 1000).toInt()
        // The result joins millis, the random number and the app id with underscores, for example
        // <millis>_4821_<app_id>.
        return System.currentTimeMillis()
                .toString() + "_" + randomNum + "_" + getString(R.string.app_id)
    }

    /**
     * 初始化会员配置列表
     */
    private fun initVipConfigList() {
        vipConfigAdapter = VipConfigAdapter()
        // Three columns, matching the span count given to the spacing decoration.
        rvVipConfig.layoutManager = GridLayoutManager(context, 3)
        rvVipConfig.addItemDecoration(GridSpaceItemDecoration(3, 10, 12))
        rvVipConfig.adapter = vipConfigAdapter
        vipConfigAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                vipConfigAdapter.selectPosition(position)
                // The adapter marks the tapped cell, and selectGoods updates the stored plan and
                // price.
                selectGoods(vipConfigAdapter.getItem(position))
            }
        })
        val goodsList = VipUtils.listVipPriceConfig
        vipConfigAdapter.setList(goodsList)
        // Preselects the first plan so that price and vipType match the list; an empty config list
        // makes this index throw.
        selectGoods(goodsList[0])
    }

    private fun initAgreementText() {
        val spanUtils: SpanUtils = SpanUtils()
        spanUtils.append("开通前请阅读并同意")
        // Tapping the lead-in phrase toggles buyNow's selected state, which vipBtnClick treats as
        // consent to the agreement.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.blue_5)

            }
        })
        spanUtils.append("《购买协议》")
        // Tapping the agreement title opens PrivacyActivity with 2 and leaves consent unchanged.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.red_0)
                ds.isUnderlineText = false
            }
        })
        buyNow.text = spanUtils.create()
        // Without LinkMovementMethod the clickable spans would receive no taps; the transparent
        // highlight hides the press colour.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    /**
     * 选择商品项
     */
    private fun selectGoods(item: VipGoodsModel) {
        vipType = item.productKey
        tvprice.text = item.productPrice
        price = item.productPrice
    }

    /**
     * 开启倒计时
     */
    private fun startCountDown() {
        downTimeView.cancelDownTimer()
        // 60 * 60 * 1000 = 3,600,000 ms, so the countdown runs for one hour, and its finish does
        // nothing.
        downTimeView.setDownTime(60 * 60 * 1000L)
        downTimeView.setDownTimerListener(CountdownFinishListener)
        downTimeView.startDownTimer()
    }

    /**
     * 立即支付
     */
    private fun startPay(price: String, payType: String = "wxpay") {
        val appName = getString(R.string.app_name)
        // Any key other than the permanent or yearly plan is labelled as monthly.
        val msg: String = when (vipType) {
            "永久会员" -> "永久会员-$appName"
            "年度会员" -> "年度会员-$appName"
            else -> "月度会员-$appName"
        }
        val user = UserManager.getInstance().user
        val orderCode = generateOrderCode()
        val vipCode = VipTypes.getCode(vipType)
        // Order code, amount, plan label, VIP code, user name and id, and pay type all go into the
        // order page's query string.
        val url =
                ApiUrls.host("http://www.orders.example/") + "m/orderApi/view?code=$orderCode&amount=$price&name=$msg&remark=$msg&appid=YOUR_APP_ID&vipType=$vipCode&username=${user.username}&userid=${user.id}&type=$payType"
        openPayUrl(url, payType)
    }

    override fun handleBack() {
        // VIP users leave at once; everyone else gets the dialog.
        if (UserManager.getInstance().isVip) {
            finish()
        } else {
            // The buy button pays and the close button leaves.
            DialogHelper.show(context, object : DialogHelper.DialogListener {
                override fun doBuy() {
                    // Rechecks VIP because the status may have changed while the dialog was open.
                    if (UserManager.getInstance().isVip) {
                        callSuperBack()
                    } else {
                        // PayHelper works from the current vipType and hands back a URL and a pay
                        // type, which open through the same launcher as the pay button.
                        PayHelper.pay(this@VipcenActivity, vipType, object : PayCallback {
                            override fun onPay(url: String, type: String) {
                                openPayUrl(url, type)
                            }
                        })
                    }
                }

                override fun doClose() {
                    callSuperBack()
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserEvent(event: UserEvent) {
        // Events that find the user non-VIP are ignored, so the screen stays open until one finds
        // the user VIP.
        if (UserManager.getInstance().isVip) {
            Toast.makeText(this@VipcenActivity, "会员开通成功", Toast.LENGTH_SHORT).show()
            AppState.needRefresh = false
            // RESULT_OK tells the caller that membership was opened before the screen closes.
            setResult(RESULT_OK)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doUserRefreshEvent(event: UserRefreshEvent) {
        reloadUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: CloseEvent?) {
        finish()
    }


    /**
     * 点击事件
     */
    fun vipBtnClick(view: View) {
        when (view) {
            qibpay -> {
                // Checks run in order: already VIP, then agreement consent, then pay type. The
                // first check that fails shows a tip and stops.
                if (UserManager.getInstance().isVip) {
                    showInfoTipDelayed(topBar, "您已经是会员了")
                    return
                }

                if (!buyNow.isSelected) {
                    showInfoTipDelayed(topBar, "请先同意购买协议");
                    return
                }
                // Alipay when its radio button is checked, otherwise startPay's default wxpay.
                if (!rbAlipay.isChecked) {
                    startPay(price)
                } else {
                    startPay(price, "alipay")
                }
            }
        }
    }

    /**
     * Opens the order page with the launcher registered in init.
     */
    private fun openPayUrl(url: String, payType: String) {
        // The explicit component sends the view intent to PayWebActivity with the URL as its data,
        // so the result comes back to payLauncher's callback.
        payLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url), this, PayWebActivity::class.java))
    }

    /**
     * Shows who is buying and whether they are VIP.
     */
    private fun initUserInfo() {
        val user = UserManager.getInstance().user
        // Shows the username, or nickName when username is null, then a colon and the VIP state;
        // with no user it shows only the logged-out text.
        tvUserInfo.text = if (user == null) "未登录" else "${user.username ?: user.nickName}：" +
                if (UserManager.getInstance().isVip) "会员" else "未开通会员"
    }

    private fun reloadUser() {
        initUserInfo()
    }

    private fun onPayResult() {
        showInfoTipDelayed(topBar, "正在查询支付结果")
    }

    override fun onDestroy() {
        // Stops the countdown before super.onDestroy so the timer does not outlive the screen.
        downTimeView?.cancelDownTimer()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Users who are not logged in go to RegisterActivity instead of this screen.
            if (UserManager.getInstance().isLoggedIn) {
                context.startActivity<VipcenActivity>()
            } else {
                RegisterActivity.start(context, true)
            }
        }
    }
}
