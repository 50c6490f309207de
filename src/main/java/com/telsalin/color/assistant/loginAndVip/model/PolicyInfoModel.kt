/*
 * Response wrapper with a code, a message and a policy object that is never null by default.
 */
package com.telsalin.color.assistant.loginAndVip.model

class PolicyInfoModel {
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()
    var msg: String = ""
    var code: Int = 0
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
