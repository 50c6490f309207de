// Stands for the 7moor customer-service SDK's KfStartHelper: starting a chat opens the plain
// stand-in chat screen (KfChatActivity) for the given user.
package com.m7.imkfsdk;

import android.content.Context;
import android.content.Intent;

import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

public class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();
    private IMoorImageLoader imageLoader;

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(IMoorImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * accessId and userId are ignored and nothing connects to the service, whereas the SDK's
     * helper signs the user in with them before its chat opens.
     */
    public void initSdkChat(String accessId, String userName, String userId) {
        Context app = YKFUtils.getInstance().getApplication();
        app.startActivity(new Intent(app, KfChatActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KfChatActivity.EXTRA_NAME, userName));
    }
}
