/*
 * Policy page details for a channel; toString prints only pageUrl and leaves privContent and the
 * other fields out.
 */
package com.telsalin.color.assistant.loginAndVip.model

class PolicyInfoObjModel {
    var channelId: String = ""
    var privUid: String = ""
    var channelName: String = ""
    var channelType: String = ""
    var id = 0
    var pageUrl: String = ""
    var createDate: String = ""
    var privContent: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
