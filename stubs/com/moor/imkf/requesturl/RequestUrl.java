// Stands for the 7moor customer-service SDK's RequestUrl: keeps which server group the SDK is told to use.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static final int TENCENT_REQUEST = 1;
    private static int requestBasic;

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }
}
