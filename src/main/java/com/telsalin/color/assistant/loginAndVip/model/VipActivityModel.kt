/*
 * Response wrapper holding an optional activity configuration and a nullable coupon list.
 */
package com.telsalin.color.assistant.loginAndVip.model

class VipActivityModel {
    var code: Int = 0
    var msg: String = ""
    var obj: ActivityConfigModel? = null
    val couponList: List<CouponModel>? = null
}
