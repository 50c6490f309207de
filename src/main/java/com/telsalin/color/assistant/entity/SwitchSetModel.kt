/*
 * Wraps a status code and message together with switch settings data.
 */
package com.telsalin.color.assistant.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data = SwitchSetData()
}
