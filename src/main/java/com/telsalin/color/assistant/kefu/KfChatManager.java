/*
 * Lazily created singleton that prepares the customer-service chat helper once, then opens chats
 * and asks for unread counts for the signed-in user. The constructor selects a request base and
 * installs KfImageLoader as the SDK's image loader. startChat first sends device, app and account
 * details as extra user parameters, then opens the chat with a display name and the user id. Both
 * public paths derive the display name in the same way from the login type.
 */
package com.telsalin.color.assistant.kefu;

import android.os.Build;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.common.UserManager;
import com.telsalin.color.assistant.loginAndVip.model.User;

import org.json.JSONException;
import org.json.JSONObject;
import com.telsalin.color.assistant.R;

public class KfChatManager {

    /**
     * Set by initKf from the private constructor, so it is ready before any public method can run.
     */
    private KfStartHelper kfStartHelper;

    /**
     * static method for getting the instance.
     */
    public static KfChatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void queryUnreadCount(IMChatManager.HttpUnReadListen listen) {
        // Returns without calling the listener when nobody is logged in, so the caller receives no
        // result.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Login type "1" uses the username; every other type, including null, uses the nickname.
        String displayName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        IMChatManager.getInstance().getMsgUnReadCountFromService("YOUR_KF_ACCESS_ID", displayName, user.getId(),listen);
    }
    public void startChat() {
        User user = UserManager.getInstance().getUser();
        // The extra parameters are submitted before initSdkChat opens the chat.
        reportUserInfo(user);
        String displayName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", displayName, user.getId());
    }

    /**
     * private constructor.
     */
    private KfChatManager() {
        initKf();
    }

    /**
     * SingletonHolder is loaded on the first execution of KfChatManager.getInstance()
     * or the first access to SingletonHolder.INSTANCE, not before.
     */
    private static class SingletonHolder {
        /**
         * JVM class initialization runs this constructor exactly once, even when the first
         * getInstance calls come from several threads at once.
         */
        private static final KfChatManager INSTANCE = new KfChatManager();
    }


    private void initKf() {
        kfStartHelper = KfStartHelper.getInstance();
        // The request base is set before the image loader is installed, all inside the one
        // constructor call.
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        kfStartHelper.setImageLoader(new KfImageLoader());
    }

    /**
     * Maps a login-type code from "1" to "6" to a readable label for the report; any other code
     * gets the unknown label.
     */
    private String describeLoginType(String loginType) {
        switch (loginType) {
            case "1":
                return "账号登录";
            case "2":
                return "微信登录";
            case "3":
                return "QQ登录";
            case "4":
                return "华为账号登录";
            case "5":
                return "手机号登录";
            case "6":
                return "验证码登录";
            default:
                return "未知";
        }
    }

    private void reportUserInfo(User user) {
        try {
            // Device model, brand, OS release and SDK level are read from android.os.Build each
            // time a chat starts.
            String phoneName = Build.MODEL;
            String phoneType = Build.BRAND;
            String osVersion = Build.VERSION.RELEASE;
            int sdkInt = Build.VERSION.SDK_INT;

            JSONObject otherParams = new JSONObject();
            otherParams.put("包名", "com.telsalin.color.assistant");
            otherParams.put("App版本", "v2.1.5");
            otherParams.put("App名称", App.getInstance().getString(R.string.app_name));
            otherParams.put("公司", App.getInstance().getString(R.string.publisher));
            otherParams.put("渠道", App.getInstance().getString(R.string.channel));
            otherParams.put("手机型号", phoneName);
            otherParams.put("手机类型", phoneType);
            otherParams.put("手机系统版本", osVersion);
            otherParams.put("AndroidSDK", sdkInt);
            otherParams.put("用户ID", user.getId());
            otherParams.put("用户名", user.getUsername());
            otherParams.put("用户昵称", user.getNickName());
            otherParams.put("会员用户", UserManager.getInstance().isVip() ? "是" : "不是");
            otherParams.put("用户登录方式", describeLoginType(user.getLoginType()));
            // The map is submitted with an empty first argument, false and no callback; a
            // JSONException from any put skips this submit entirely and is only printed.
            IMChatManager.getInstance().setUserOtherParams("", otherParams, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
