/*
 * Switch settings: a pay referer string and whether VIP is required.
 */
package com.telsalin.color.assistant.entity

class SwitchSetData {
    var payReferer: String = ""
    var if_need_vip: Boolean = false
}
