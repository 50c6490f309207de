/*
 * Empty class with no fields, so its instances carry no data.
 */
package com.telsalin.color.assistant.loginAndVip.model

class UserEvent
