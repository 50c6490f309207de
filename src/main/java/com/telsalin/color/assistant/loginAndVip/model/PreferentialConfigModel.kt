/*
 * Response wrapper holding a code, a message and a list of coupons.
 */
package com.telsalin.color.assistant.loginAndVip.model

import java.util.ArrayList

class PreferentialConfigModel {
    var code = 0
    var msg: String = ""
    var obj: ArrayList<CouponModel> = ArrayList()
}
