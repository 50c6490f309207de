/*
 * A retention purchase page that shows one goods model passed in through the intent, with a
 * 60-second countdown, radio-button payment choice and agreement text. When the countdown ends,
 * the page closes unless buyRequested is set. buyRequested is set by a purchase attempt or any
 * change of payment method, and in that case the countdown restarts. Both the close button and the
 * timeout close through dismissWithEvent, which cancels the timer, posts TAG_VIP_DIALOG_CLOSE and
 * finishes. The purchase guards match VipPayActivity's, with radio buttons in place of selectable
 * icons.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.adapter.VipGoodsAdapter2
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.entity.event.EventBusBean
import com.telsalin.color.assistant.entity.event.EventTagConfig
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel
import com.telsalin.color.assistant.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.telsalin.color.assistant.view.BuyTipDialog
import kotlinx.android.synthetic.main.activity_vip_retention_dialog.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class VipRetentionDialogActivity : BasePayActivity() {
    companion object {  //入口
        /**
         * 跳转到VipRetentionDialogActivity
         */
        fun start(context: Context, vipGoodsModel: VipGoodsModel?) {
            // The extra key must match the one read in initViews. If the value there is not a
            // VipGoodsModel, no list is built.
            context.startActivity<VipRetentionDialogActivity>("param_vip_model" to vipGoodsModel)
        }
    }

    /**
     * 倒计时时间 60s
     */
    private val countDownMillis = 60 * 1000L

    /**
     * Read only when the countdown ends: true makes the countdown restart, and false closes the
     * page.
     */
    private var buyRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.down_in, R.anim.down_silent)
    }

    override fun getPageType(): Int = PageTypeEnum.PAGE_TYPE_DIALOG_RETENTION_VIP.type

    override fun getLayoutId(): Int = R.layout.activity_vip_retention_dialog

    override fun getTopBarView(): View = topBar

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        window.attributes = window.attributes.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // A missing extra, or one of another type, skips initVipList, so no item is preselected
        // and openVip keeps its layout text.
        intent.getSerializableExtra("param_vip_model").let {
            if (it is VipGoodsModel) {
                initVipList(mutableListOf(it))
            }
        }
        initAgreementText()
        // Started after the list and the agreement text exist, so the timer runs while the page is
        // usable.
        startCountDown()
        // 切换过支付方式后，倒计时结束时不自动关闭
        rgPayWay.setOnCheckedChangeListener { _, _ ->
            buyRequested = true
        }
    }

    /**
     * Every close goes through dismissWithEvent: the countdown stops, TAG_VIP_DIALOG_CLOSE is posted, then
     * the page finishes.
     */
    override fun onPayRequested() {
        dismissWithEvent()
    }

    /**
     * Results are ignored on this page.
     */
    override fun onActivityResultCode(resultCode: Int) {}

    /**
     * 创建Adapter
     */
    @SuppressLint("SetTextI18n")
    private fun initVipList(list : List<VipGoodsModel>) {
        // LinearLayoutManager defaults to vertical, unlike the horizontal list in VipPayActivity.
        rvVipConfig.layoutManager = LinearLayoutManager(context)
        val adapter = VipGoodsAdapter2()
        rvVipConfig.adapter = adapter
        adapter.setList(list)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectPosition(position)
            selectGoods(adapter.getItem(position))
            // The button label follows the tapped item's price and name.
            openVip.text = "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
        }
        // Preselects item 0 so a purchase works without a tap. initViews always passes a
        // one-element list, so index 0 exists.
        selectGoods(adapter.getItem(0))
        openVip.text = "立即${selectedGoods?.zPrice}元购买${selectedGoods?.accName}"
    }

    fun vipBtnClick(view: View) {
        when (view) {
            openVip -> {
                // zPrice is passed as memberData, so a missing or empty price ends in the
                // load-failure toast rather than in pay.
                tryBuy(selectedGoods?.zPrice ?: "")
            }
            ivClose -> {
                onPayRequested()
            }
        }
    }

    /**
     * Same guard order as in VipPayActivity: fast click, member, payment method, memberData. Here
     * the payment method is read from rbAlipay and rbWechat.
     */
    private fun tryBuy(memberData: String?, selectedGoods: VipGoodsModel? = this.selectedGoods) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip()) {
            showToast("您已经是会员了")
            return
        } else if (!rbAlipay.isChecked && !rbWechat.isChecked) {
            showToast("请选择支付方式")
            return
        }
        if (memberData.isNullOrEmpty()) {
            showErrorToast("会员数据加载失败")
            return
        }
        // Once set, the countdown no longer closes the page on expiry.
        buyRequested = true
        if (buyNow.isSelected) {
            pay(rbWechat.isChecked, selectedGoods)
        } else {
            // Without the agreement tick, BuyTipDialog asks first; doBuy sets the tick and then
            // pays with the same goods.
            BuyTipDialog.showDialog(context,object : BuyTipDialog.TipListener {
                override fun doBuy() {
                    buyNow.isSelected = true
                    pay(rbWechat.isChecked, selectedGoods)
                }
            })
        }
    }

    //设置协议
    private fun initAgreementText() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                buyNow.isSelected = !buyNow.isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.vip_agreement_text)
            }
        })
        spanUtils.append("《购买协议》")
        spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.vip_agreement_link))
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(context, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.vip_agreement_link)
                ds.isUnderlineText = false
            }
        })
        buyNow.text = spanUtils.create()
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Each call resets the duration to 60000 ms and registers the listener again before
        // starting.
        downTimeView.setDownTime(countDownMillis)
        downTimeView.setDownTimerListener {
            // After a purchase attempt, each expiry starts a fresh 60-second round instead of
            // closing, and this repeats for as long as the page is open.
            if (buyRequested) {
                startCountDown()
            } else {
                dismissWithEvent()
            }
        }
        downTimeView.startDownTimer()
    }

    private fun dismissWithEvent() {
        // Cancelled first so an expiry cannot trigger a second dismissal while the page is
        // finishing.
        downTimeView.cancelDownTimer()
        // 通知挽留弹窗已关闭
        EventBus.getDefault()
                .post(EventBusBean(EventTagConfig.TAG_VIP_DIALOG_CLOSE))
        finish()
    }

    override fun finish() {
        super.finish()
        // Slide-out animation matching the one in onCreate.
        overridePendingTransition(R.anim.down_silent, R.anim.down_out)
    }

}
