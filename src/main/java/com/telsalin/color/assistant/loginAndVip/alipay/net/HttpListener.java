/*
 * Declares no methods; Response holds one as its listener.
 */
package com.telsalin.color.assistant.loginAndVip.alipay.net;

public interface HttpListener {
}
