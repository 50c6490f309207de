// Stands for the Pangle (CSJ) ad SDK's TTCustomController: the app's answers on what the SDK may use.
package com.bytedance.sdk.openadsdk;

/**
 * Each answer is abstract here, while the SDK's class gives defaults, so every subclass must
 * answer all four.
 */
public abstract class TTCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean alist();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();
}
