/*
 * Response wrapper whose obj defaults to a card config with no image.
 */
package com.telsalin.color.assistant.loginAndVip.model

class VipCardConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: VipCardConfigObjModel = VipCardConfigObjModel()
}
