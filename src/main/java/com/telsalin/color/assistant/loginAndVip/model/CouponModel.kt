/*
 * Coupon record that LitePal stores and Gson reads, with a countdown in milliseconds and a VIP
 * label.
 */
package com.telsalin.color.assistant.loginAndVip.model

import com.google.gson.annotations.SerializedName
import com.telsalin.color.assistant.common.VipTypes

import org.litepal.crud.LitePalSupport

/**
 * Gson fills id from the JSON key tableId, and the JSON key id goes to couponId.
 */
class CouponModel : LitePalSupport() {
    var vipTimes: String? = null

    /**
     * 优惠内容
     */
    var price: String = ""

    /**
     * 会员类型
     */
    var vipType: String = ""

    /**
     * 跳转链接
     */
    var retUrl: String = ""

    /**
     * 跳转地址名称
     */
    var retContent: String = ""

    /**
     * 逻辑表ID
     */
    @SerializedName("tableId")
    var id: Long = 0

    /**
     * 倒计时长度（分钟）
     */
    var cDown: Long = 0
    var couponStartTime: Long = 0
    var notifiType: Int = 0

    /**
     * 服务端的原始数据
     */
    @SerializedName("id")
    var couponId: Long = 0

    /**
     * Converts minutes to milliseconds, so cDown 5 gives 300,000.
     */
    val downTimeMills: Long
        get() = cDown * (60 * 1000)

    val vipLabel: String
        get() = VipTypes.getVipLableByValue(vipType)
}
