/*
 * A full-screen VIP purchase page. The user picks a goods item from a horizontal list, chooses
 * WeChat or Alipay, ticks the purchase agreement and buys. initViews builds the window, the close
 * button, the agreement text and the list. Taps go through vipBtnClick, and a buy request goes
 * through tryBuy's guards before pay is called. The buyRequested flag links buying and closing:
 * once a purchase has been attempted, closing as a non-member opens VipRetentionDialogActivity
 * instead of the exit dialog.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.activity.PrivacyActivity
import com.telsalin.color.assistant.adapter.VipGoodsAdapter
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.loginAndVip.model.VipGoodsModel
import com.telsalin.color.assistant.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.telsalin.color.assistant.view.BuyTipDialog
import kotlinx.android.synthetic.main.activity_vip_pay2.*

class VipPayActivity : BasePayActivity() {
    // Created in initVipList, which initViews calls. onActivityResultCode relies on it, and would
    // throw if it ran before initViews.
    private lateinit var mVipConfigAdapter: VipGoodsAdapter

    // Set in tryBuy only after every guard passes, and never cleared here. onPayRequested reads it
    // to choose between the retention page and the exit dialog.
    private var buyRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry animation that pairs with the reverse animation in finish.
        overridePendingTransition(R.anim.down_in, R.anim.down_silent)
    }

    override fun getPageType(): Int = PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type

    override fun getLayoutId(): Int = R.layout.activity_vip_pay2

    override fun getTopBarView(): View = topBar

    override fun initViews() {
        // Both dimensions are set to MATCH_PARENT so the window fills the screen.
        window.attributes = window.attributes.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The close button does not finish directly. It goes through onPayRequested, so
        // non-members see a prompt first.
        ivClose.setOnClickListener { onPayRequested() }
        tvVipDesc.text = "开通${resources.getString(R.string.app_name)}会员享如下4大权益"
        //默认选择微信支付
        ivWechat.isSelected = true
        // 购买协议
        initAgreementText()
        // 选项
        initVipList()
    }

    // Members close at once through the base implementation. A non-member who has attempted a
    // purchase, and whose selection has a non-empty zPrice, gets the retention page while this
    // page stays open. Any other non-member gets the exit dialog, and the page closes only on
    // confirm.
    override fun onPayRequested() {
        if (!UserManager.getInstance().isVip()) {
            // 非会员且发起过购买，弹出挽留弹窗
            if (buyRequested && selectedGoods != null && !TextUtils.isEmpty(selectedGoods?.zPrice)) {
                VipRetentionDialogActivity.start(context, selectedGoods)
                return
            }
            // 否则弹出退出提示，确认后再关闭
            VipExitDialog.showDialog(context, object : VipExitDialog.ExitListener {
                override fun onExit() {
                    // The qualified super is needed inside the anonymous listener to reach
                    // BasePayActivity's close behaviour rather than this override.
                    super@VipPayActivity.onPayRequested()
                }
            })
        } else {
            super.onPayRequested()
        }
    }

    /**
     * 创建Adapter
     */
    private fun initVipList() {
        mVipConfigAdapter = VipGoodsAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvVipConfig.layoutManager = linearLayoutManager
        rvVipConfig.adapter = mVipConfigAdapter
        // On each tap the highlight moves, the model is recorded through selectGoods, and the
        // agreement text is rebuilt.
        mVipConfigAdapter.setOnItemClickListener { _, _, position ->
            mVipConfigAdapter.selectPosition(position)
            selectGoods(mVipConfigAdapter.getItem(position))
            initAgreementText()
        }
    }

    // Only result code 10002 is handled. The adapter is reloaded from goodsList, and
    // selectPosition is called in list order for each item whose isSelect is 1.
    override fun onActivityResultCode(resultCode: Int) {
        // 刷新会员商品列表并恢复选中项
        if (resultCode == 10002) {
            mVipConfigAdapter.setList(goodsList)
            goodsList.forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.isSelect == 1) {
                    mVipConfigAdapter.selectPosition(index)
                }
            }
        }
    }


    // Dispatches on the identity of the tapped view; any other view does nothing. The two payment
    // views keep exactly one method selected, and WeChat is the default from initViews.
    fun vipBtnClick(view: View) {
        when (view) {
            viewWechat -> {
                ivWechat.isSelected = true
                ivAlipay.isSelected = false
            }
            viewAlipay -> {
                ivWechat.isSelected = false
                ivAlipay.isSelected = true
            }
            openVip -> {
                tryBuy(memberData)
            }
            tvGoVip -> {
                // Opens the VIP centre and closes this page with the exit animation.
                VipcenActivity.launch(context)
                finish()
            }
        }
    }

    // Guards run in order: fast click, already a member, no payment method, empty memberData. Only
    // then is buyRequested set. selectedGoods defaults to the current selection at the time of the
    // call. pay receives true when WeChat is selected.
    private fun tryBuy(memberData: String?, selectedGoods: VipGoodsModel? = this.selectedGoods) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (UserManager.getInstance().isVip()) {
            showToast("您已经是会员了")
            return
        } else if (!ivAlipay.isSelected && !ivWechat.isSelected) {
            showToast("请选择支付方式")
            return
        }
        if (memberData.isNullOrEmpty()) {
            showErrorToast("会员数据加载失败")
            return
        }
        buyRequested = true
        // buyNow's selected state serves as the agreement tick. Without it, BuyTipDialog asks
        // first, and doBuy ticks the box before paying.
        if (buyNow.isSelected) {
            pay(ivWechat.isSelected, selectedGoods)
        } else {
            BuyTipDialog.showDialog(context,object : BuyTipDialog.TipListener {
                override fun doBuy() {
                    buyNow.isSelected = true
                    pay(ivWechat.isSelected, selectedGoods)
                }
            })
        }
    }

    //设置协议
    private fun initAgreementText() {
        // The first span toggles the tick and the second opens PrivacyActivity. Both are rebuilt
        // on every goods selection.
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Flips the state that tryBuy reads as agreement consent.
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
        // ClickableSpan taps only arrive with LinkMovementMethod set. A transparent highlightColor
        // shows no box on tap.
        buyNow.movementMethod = LinkMovementMethod.getInstance()
        buyNow.highlightColor = Color.TRANSPARENT
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the page slides out with down_out.
        overridePendingTransition(R.anim.down_silent, R.anim.down_out)
    }
}
