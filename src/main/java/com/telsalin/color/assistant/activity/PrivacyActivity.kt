/*
 * Shows a legal document in a WebView, chosen by an integer type passed through the intent: 0 is
 * the privacy policy, 2 is a bundled purchase agreement, and anything else is the bundled user
 * agreement. For the privacy policy, a form POST asks the server for a page path. A reply with
 * code 200 loads that remote page. Any other code, or a request error, loads a bundled HTML file
 * and sets useLocalPolicy. When a page finishes loading, JavaScript calls fill in its
 * placeholders, but for type 0 only when the bundled fallback is showing.
 */
package com.telsalin.color.assistant.activity

import android.content.Context
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdSdkHelper
import com.telsalin.color.assistant.base.BaseActivity
import com.telsalin.color.assistant.loginAndVip.model.ChannelIdConfig
import com.telsalin.color.assistant.loginAndVip.model.PolicyInfoModel
import com.rxjava.rxlife.RxLife
import com.telsalin.color.assistant.common.ApiUrls
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {
 companion object {
  /**
   * 启动隐私政策和用户协议H5
   * @param context 上下文
   * @param type 0是隐私政策，1是用户协议
   */
  @JvmStatic
  fun start(context: Context?, type: Int) {
   context?.startActivity<PrivacyActivity>("type" to type)
  }
 }

 private var type = 0
 /**
  * Set only by the two fallback paths in loadPolicyInfo. The page-finished listener reads it, so a
  * privacy page served remotely never gets the injected values.
  */
 private var useLocalPolicy = false

 override fun getLayoutId(): Int {
  return R.layout.activity_privacy
 }

 // 从服务器加载隐私政策信息
 private fun loadPolicyInfo() {
  showLoadingTip("加载中...")
  val request = RxHttp.postForm("api/getPolicyInfo")
  request.add("umengid", "com.telsalin.color.assistant")
  request.add("channelId", ChannelIdConfig.value)
  request.asParser(object : SimpleParser<PolicyInfoModel>() {})
   .to(RxLife.toMain(this))
   .subscribe(Consumer {
    dismissLoadingDialog()
    println("onNext: $it")
    if (it.code == 200) {
     webView.loadUrl(ApiUrls.host("http://203.0.113.10/") + "m/${it.obj.pageUrl}")
    } else {
     useLocalPolicy = true
     webView.loadUrl("file:///android_asset/privacy_policy.html")
    }
   }, Consumer {
    dismissLoadingDialog()
    useLocalPolicy = true
    println("onError: ${it.printStackTrace()}")
    webView.loadUrl("file:///android_asset/privacy_policy.html")
   })
 }

 override fun init() {
  topBar.addLeftBackImageButton().setOnClickListener { finish() }
  // A missing extra defaults to 0, which selects the privacy policy and its network request.
  type = intent.getIntExtra("type", 0)
  webView.settings.defaultTextEncodingName = "UTF-8"
  // Registered before any loadUrl below, so the first page load already triggers the injection.
  webView.setOnPageFinishedListener {
   if (type == 0) {
    // 填充隐私政策的自定义参数
    if (useLocalPolicy) {
     loadPageContent()
    }
   } else {
    loadPageContent()
   }
  }
  when (type) {
   0 -> {
    topBar.setTitle("隐私政策")
    loadPolicyInfo()
   }
   2 -> {
    topBar.setTitle("购买协议")
    webView.loadUrl("file:///android_asset/vip.html")
   }
   else -> {
    topBar.setTitle("用户协议")
    webView.loadUrl("file:///android_asset/user_agreement.html")
   }
  }
 }

 /**
  * Each script call runs independently and its result is ignored; the loaded HTML has to define
  * the called functions for them to have any effect.
  */
 private fun loadPageContent() {
  // 设置公司名称
  webView.evaluateJavascript("setCompany('${getString(R.string.company)}')") { }
  // 设置应用名称
  webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") { }
  webView.evaluateJavascript("setVipContent('颜色搭配，颜色分类，精准取色，无广告打扰')") { }
  // 按需显示个性化广告说明
  if (AdSdkHelper.isNoticeChannel()) {
   webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { }
  }
  if ("xiaomi" == getString(R.string.channel)) {
   webView.evaluateJavascript("setQQ('或者添加QQ：123456789与我们取得联系。')") { }
  }
 }
}
