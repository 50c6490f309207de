/*
 * Defaults stand in for absent keys, so a reply with no code stays 0 and fails every 200 check.
 */
package com.telsalin.color.assistant.loginAndVip.model

/**
 * Reply carrying a user: {code, msg, obj: User}. obj stays an empty User when the reply has none.
 */
class ApiModel {
    var code: Int = 0
    var msg: String = ""
    var obj: User = User()
}
