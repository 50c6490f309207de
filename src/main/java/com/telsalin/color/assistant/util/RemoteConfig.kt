/*
 * Loads server switch values and rechecks VIP status against the server. fetchSwitchSet stores the
 * reply's data only on code 200, so payReferer keeps its previous value after a failed or non-200
 * reply. checkUserVip compares the server's flag with UserManager's local state.
 */
package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.SwitchSetData
import com.telsalin.color.assistant.entity.SwitchSetModel
import com.telsalin.color.assistant.loginAndVip.model.ApiModel
import com.telsalin.color.assistant.common.UserManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

/**
 * @function: 远程配置类
 */
object RemoteConfig {
    /**
     * Null until the first 200 reply arrives, and written only from the main-thread subscriber.
     */
    private var switchSetData: SwitchSetData? = null

    /**
     * 支付来源; empty when no switch data has loaded or it has no referer.
     */
    val payReferer: String
        get() = switchSetData?.payReferer ?: ""

    @JvmStatic
    fun fetchSwitchSet() {
        val simpleRequest = RxHttp.postForm("api/switch/getSwitchValueByParam")
        simpleRequest.add("appid", "YOUR_APP_ID").add("channel", App.instance.getString(R.string.channel_name))
        simpleRequest.asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->  onSwitchSetLoaded(model) }
    }

    private fun onSwitchSetLoaded(model: SwitchSetModel) {
        if (model.code == 200) {
            switchSetData = model.data
        }
    }

    @JvmStatic
    fun checkUserVip() {
        val simpleRequest = RxHttp.postForm("api/userIsVip")
        simpleRequest.add("appid", "YOUR_APP_ID").add("userId", UserManager.getInstance().getUserId())
        simpleRequest.asClass(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->  onUserVipChecked(model) }
    }

    private fun onUserVipChecked(model: ApiModel) {
        if (model.code == 200) {
            val userModel = model.obj
            // Marks expiry whenever the local VIP state and the server's isVip disagree in either
            // direction: local VIP with server 0, or local non-VIP with server 1.
            if ((UserManager.getInstance().isVip() && userModel.isVip == 0) || (!UserManager.getInstance().isVip() && userModel.isVip == 1)) {
                UserManager.getInstance().markVipExpired()
            }
        }
        // A code of -1 also marks expiry, without reading obj.
        if (model.code == -1) {
            UserManager.getInstance().markVipExpired()
        }
    }
}
