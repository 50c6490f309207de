/*
 * Has no members; Response keeps a reference to one.
 */
package com.telsalin.color.assistant.loginAndVip.alipay.net;

public class RequestParams {
}
