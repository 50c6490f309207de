/*
 * Builds an order URL from the user, plan, amount and pay type, and passes it to the callback.
 * When no price is given and no config entry matches, it returns quietly without calling anything.
 */
package com.telsalin.color.assistant.loginAndVip.ui

import android.app.Activity
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.common.ApiUrls
import com.telsalin.color.assistant.common.UserManager
import com.telsalin.color.assistant.common.VipTypes
import com.telsalin.color.assistant.util.VipUtils

/**
 * Builds the order URL of a VIP plan for the logged-in user and hands it to the callback, which
 * opens it; a guest is sent to log in first. Without a price, the plan's price from the VIP price config is used.
 */
object PayHelper {
    fun pay(activity: Activity, vipType: String, callback: PayCallback, payType: String = "wxpay", price: String? = null) {
        // A guest is sent to RegisterActivity with toVip true, so the VIP centre opens after
        // log-in; the callback is not called.
        val user = UserManager.getInstance().user ?: return RegisterActivity.start(activity, true)
        val amount = price ?: VipUtils.listVipPriceConfig.firstOrNull { it.productKey == vipType }?.productPrice ?: return
        val msg = "$vipType-${activity.getString(R.string.app_name)}"
        // Joins the millisecond time, a random number from 1000 to 9999 and the app id with
        // underscores.
        val orderCode = "${System.currentTimeMillis()}_${(1000..9999).random()}_${activity.getString(R.string.app_id)}"
        val url = ApiUrls.host("http://www.orders.example/") +
                "m/orderApi/view?code=$orderCode&amount=$amount&name=$msg&remark=$msg&appid=YOUR_APP_ID" +
                "&vipType=${VipTypes.getCode(vipType)}&username=${user.username}&userid=${user.id}&type=$payType"
        callback.onPay(url, payType)
    }
}
