/*
 * Callback taking an int option; NORMAL, AD_ERROR and AD_SHOW give its codes.
 */
package com.telsalin.color.assistant.loginAndVip.model;

public interface AdReceiveListener {
    int NORMAL = 0;
    int AD_ERROR = 1;
    int AD_SHOW = 2;

    void onReceive(int option);
}
