/*
 * Holds one nullable image URL for the VIP card configuration.
 */
package com.telsalin.color.assistant.loginAndVip.model

class VipCardConfigObjModel {
    var imageUrl: String? = null
}
