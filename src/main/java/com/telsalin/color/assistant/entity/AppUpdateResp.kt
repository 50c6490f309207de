package com.telsalin.color.assistant.entity

/**
 * code : 状态码,
 * msg : 成功/失败,
 * obj :  更新
 *
 */

class AppUpdateResp {
    var code: Int = 0
    var msg: String = ""
    /**
     * Starts as an empty model, so obj is non-null when the key is absent.
     */
    var obj = AppUpdateModel()
}
