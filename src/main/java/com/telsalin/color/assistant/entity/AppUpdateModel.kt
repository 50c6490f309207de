/*
 * App update details: name, version, download link, renew flag (default 1), notes.
 */
package com.telsalin.color.assistant.entity

class AppUpdateModel {
    var appName: String = ""
    var versionName: String = ""
    var apkUrl: String = ""
    var isRenew:Int = 1
    var renewContent:String = ""
}
