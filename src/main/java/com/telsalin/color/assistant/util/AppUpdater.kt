package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.AppUpdateModel
import com.telsalin.color.assistant.entity.AppUpdateResp

import f.a.a.a.b.b

import rxhttp.wrapper.param.r

import update.UpdateAppUtils

object AppUpdater {

    /**
     * event gets the reply code before any dialog appears, for every reply that reaches the
     * callback.
     */
    fun checkVersion(event: (Int) -> Unit) {
        val simpleRequest = r.q("api/appIsRenew")
        simpleRequest.u("appid", "YOUR_APP_ID")
        simpleRequest.u("versionCode", 215)
        simpleRequest.u("channel", App.instance.getString(R.string.channel_name))
        simpleRequest.c(AppUpdateResp::class.java).c(b.b()).f { resp ->
            handleUpdateResponse(event, resp)
        }
    }

    private fun handleUpdateResponse(event: (Int) -> Unit, resp: AppUpdateResp) {
        // Runs for every code, so callers also learn of non-200 replies.
        event.invoke(resp.code)
        // Only code 200 leads to the update dialog.
        if (resp.code == 200) showUpdateDialog(resp.obj)
    }

    private fun showUpdateDialog(updateModel: AppUpdateModel) {
        val updateConfig = h.b()
        updateConfig.p(updateModel.isRenew == 1)
        updateConfig.o(true)
        val updateAppUtils = UpdateAppUtils.c()
        updateAppUtils.a(updateModel.apkUrl)
        updateAppUtils.m("版本更新")
        updateAppUtils.k(updateConfig)
        // Version name goes on the first line, the renew content below it.
        updateAppUtils.l("更新版本：${updateModel.versionName}\n${updateModel.renewContent}")
        updateAppUtils.j()
    }

}
