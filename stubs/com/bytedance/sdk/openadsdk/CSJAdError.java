// Stands for the Pangle (CSJ) ad SDK's CSJAdError: the code and message of a failed load or render.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The SDK's class also has getCode and getMsg; here only toString shows them.
     */
    @Override
    public String toString() {
        return "CSJAdError{" + code + ", " + msg + "}";
    }
}
