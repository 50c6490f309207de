/*
 * Defaults stand in for absent keys: a reply without obj keeps an empty list, which
 * BasePayActivity treats as no goods.
 */
package com.telsalin.color.assistant.loginAndVip.model

/**
 * VIP price reply: {code, msg, obj: {list: [VipGoodsModel]}}. obj is an object because the
 * verify interceptor only adds objects as obj.
 */
class VipConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: VipConfigObj = VipConfigObj()

    class VipConfigObj {
        var list: List<VipGoodsModel> = ArrayList()
    }
}
