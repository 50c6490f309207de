package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.SwitchSetData
import com.telsalin.color.assistant.entity.SwitchSetModel
import com.telsalin.color.assistant.loginAndVip.model.ApiModel
import com.telsalin.color.assistant.common.UserManager

import f.a.a.a.b.b

import rxhttp.wrapper.param.r

/**
 * @function: 远程配置类
 */
object RemoteConfig {
    /**
     * Stays null until a fetch replies with code 200; later failed fetches keep the last data.
     */
    private var switchSetData: SwitchSetData? = null

    // 支付来源
    val payReferer: String
        get() = if (switchSetData?.payReferer != null)
            /**
             * Empty string when no switch data has loaded or it has no referer.
             */
            switchSetData?.payReferer!!
        else ""

    @JvmStatic
    fun fetchSwitchSet() {
        val simpleRequest = r.q("api/switch/getSwitchValueByParam")
        simpleRequest.u("appid", "YOUR_APP_ID").u("channel", App.instance.getString(R.string.channel_name))
        simpleRequest.c(SwitchSetModel::class.java)
            .c(b.b())
            .f { model ->  onSwitchSetLoaded(model) }
    }

    private fun onSwitchSetLoaded(model: SwitchSetModel) {
        if (model.code == 200) {
            switchSetData = model.data
        }
    }

    @JvmStatic
    fun checkUserVip() {
        val simpleRequest = r.q("api/userIsVip")
        simpleRequest.u("appid", "YOUR_APP_ID").u("userId", UserManager.instance.getUserId())
        simpleRequest.c(ApiModel::class.java)
            .c(b.b())
            .f { model ->  onUserVipChecked(model) }
    }

    private fun onUserVipChecked(model: ApiModel) {
        if (model.code == 200) {
            val userModel = model.obj
            // Marks expiry whenever the local and server VIP states disagree, in either direction;
            // isVip values other than 0 or 1 never trigger it.
            if ((UserManager.instance.isVip() && userModel.isVip == 0) || (!UserManager.instance.isVip() && userModel.isVip == 1)) {
                UserManager.instance.markVipExpired()
            }
        }
        // Code -1 also marks expiry; other codes leave the state unchanged.
        if (model.code == -1) {
            UserManager.instance.markVipExpired()
        }
    }
}
