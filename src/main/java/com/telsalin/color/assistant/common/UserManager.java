/*
 * Holds the current user in one in-memory field that starts null and is filled by restoreUser,
 * login or a refresh reply. Every change goes through save, which writes the field's Gson text
 * under the key "user" or removes it. An event is then posted so screens can redraw. isLoggedIn,
 * isVip and getUserId all read that field, so they report a guest until restoreUser has run.
 */
package com.telsalin.color.assistant.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telsalin.color.assistant.App;
import com.telsalin.color.assistant.entity.event.EventBusBean;
import com.telsalin.color.assistant.entity.event.EventTagConfig;
import com.telsalin.color.assistant.loginAndVip.model.ApiModel;
import com.telsalin.color.assistant.loginAndVip.model.User;
import com.telsalin.color.assistant.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The logged-in user, kept in SharedPreferences as Gson text. Log-in, log-out and a refresh from
 * the server post UserEvent.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public boolean isVip() {
        return user != null && user.getIsVip() == 1;
    }

    public User getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.getId();
    }

    /**
     * Posts UserEvent even when nothing was stored, so listeners run once at start whether or not
     * a user exists.
     */
    public void restoreUser() {
        String json = prefs().getString("user", null);
        user = json == null ? null : new Gson().fromJson(json, User.class);
        EventBus.getDefault().post(new UserEvent());
    }

    public void login(User user) {
        this.user = user;
        save();
        EventBus.getDefault().post(new UserEvent());
    }

    public void logout() {
        user = null;
        save();
        EventBus.getDefault().post(new UserEvent());
    }

    /** Asks the server for the user again; a reply other than 200 keeps the user as it is. */
    public void refreshUser() {
        if (!isLoggedIn()) return;
        RxHttp.postForm("api/user/info").add("userId", getUserId())
                .asClass(ApiModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The null check drops a reply that arrives after logout, so it cannot log the
                    // user back in; a 200 reply replaces the whole user with the server's copy.
                    if (model.getCode() == 200 && user != null) {
                        login(model.getObj());
                    }
                }, Throwable::printStackTrace);
    }

    /** Clears VIP locally and tells the screens (AdActivity shows VipExpireDialog). */
    public void markVipExpired() {
        // With no user, nothing is saved, but the status event is still posted.
        if (user != null) {
            user.setIsVip(0);
            save();
        }
        EventBus.getDefault().post(new EventBusBean(EventTagConfig.TAG_REFRESH_USER_STATUS));
    }

    private void save() {
        // putString with null acts as remove, so after logout restoreUser reads no user; apply
        // writes to disk in the background.
        prefs().edit().putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
