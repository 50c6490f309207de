/*
 * Asks the server whether a newer build exists and, on a 200 reply, shows the update dialog.
 * checkVersion posts the form and switches to the main thread. handleUpdateResponse then reports
 * the reply code to the caller before any dialog appears.
 */
package com.telsalin.color.assistant.util

import com.telsalin.color.assistant.App
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.entity.AppUpdateModel
import com.telsalin.color.assistant.entity.AppUpdateResp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import model.UpdateConfig

import rxhttp.wrapper.param.RxHttp

import update.UpdateAppUtils

object AppUpdater {

    fun checkVersion(event: (Int) -> Unit) {
        val simpleRequest = RxHttp.postForm("api/appIsRenew")
        simpleRequest.add("appid", "YOUR_APP_ID")
        simpleRequest.add("versionCode", 215)
        simpleRequest.add("channel", App.instance.getString(R.string.channel_name))
        // Only a success handler is subscribed, so a request that errors never calls event.
        simpleRequest.asClass(AppUpdateResp::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { resp ->
            handleUpdateResponse(event, resp)
        }
    }

    private fun handleUpdateResponse(event: (Int) -> Unit, resp: AppUpdateResp) {
        event.invoke(resp.code)
        if (resp.code == 200) showUpdateDialog(resp.obj)
    }

    private fun showUpdateDialog(updateModel: AppUpdateModel) {
        val updateConfig = UpdateConfig()
        // An isRenew of 1 makes the update forced; any other value leaves it optional.
        updateConfig.force = updateModel.isRenew == 1
        updateConfig.checkWifi = true
        val updateAppUtils = UpdateAppUtils.getInstance()
        updateAppUtils.apkUrl(updateModel.apkUrl)
        updateAppUtils.updateTitle("版本更新")
        updateAppUtils.updateConfig(updateConfig)
        // The content is the version name, a line break, then the change notes.
        updateAppUtils.updateContent("更新版本：${updateModel.versionName}\n${updateModel.renewContent}")
        updateAppUtils.update()
    }

}
