/*
 * Holds advertising settings as plain fields: a status, code and message, an app id, a string map,
 * placement ids, a set of per-name strings and several int flags. Every getter returns its field
 * as stored and every setter overwrites it, with no checks or derived values, so any meaning of
 * the flags lives with callers.
 */
package com.telsalin.color.assistant.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {

    /**
     * status, code and msg read as 0, 0 and null until set; nothing here ties them to each other
     * or to the other fields.
     */
    private int status;
    private int code;
    private String msg;
    private String adAppId;
    /**
     * The map is kept by reference, so changes a caller makes to a map passed in or returned later
     * show through this model.
     */
    private Map<String, String> obj;
    /**
     * The only field with an initializer: getUmengId returns an empty string, not null, until
     * setUmengId runs. Passing null to the setter brings null back.
     */
    private String umengId = "";

    /**
     * Two splash id fields side by side; neither falls back to the other when empty.
     */
    private String splashCodeId_other;
    private String splashCodeId;

    private String videoCodeId;
    private String feedCodeId;
    private String bannerCodeId;
    private String bannerCodeId_600x150;

    /**
     * Eight string fields under their own names, each with a plain getter and setter.
     */
    private String honor;
    private String xiaomi;
    private String oppo;
    private String vivo;
    private String huawei;
    private String three;
    private String baidu;
    private String tencent;

    /**
     * Int flags default to 0 when never set, so an unset flag and an explicit 0 cannot be told
     * apart.
     */
    private int closeAd;
    private int isShowSplashAd;
    private int adGeneralMode;
    private int adDisable;
    private int vacationNormal;

    private String dialogCodeId;

    public String getAdAppId() {
        return adAppId;
    }

    public int getAdDisable() {
        return adDisable;
    }

    public int getAdGeneralMode() {
        return adGeneralMode;
    }

    public String getBaidu() {
        return baidu;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    public String getBannerCodeId_600x150() {
        return bannerCodeId_600x150;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getDialogCodeId() {
        return dialogCodeId;
    }

    public String getFeedCodeId() {
        return feedCodeId;
    }

    public String getHonor() {
        return honor;
    }

    public String getHuawei() {
        return huawei;
    }

    public int getIsShowSplashAd() {
        return isShowSplashAd;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same map object held in the field, or null if none was set.
     */
    public Map<String, String> getObj() {
        return obj;
    }

    public String getOppo() {
        return oppo;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public String getSplashCodeId_other() {
        return splashCodeId_other;
    }

    public int getStatus() {
        return status;
    }

    public String getTencent() {
        return tencent;
    }

    public String getThree() {
        return three;
    }

    public String getUmengId() {
        return umengId;
    }

    public int getVacationNormal() {
        return vacationNormal;
    }

    public String getVideoCodeId() {
        return videoCodeId;
    }

    public String getVivo() {
        return vivo;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    /**
     * Setters from here down accept any value, null and empty strings included, with no
     * validation.
     */
    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdDisable(int adDisable) {
        this.adDisable = adDisable;
    }

    public void setAdGeneralMode(int adGeneralMode) {
        this.adGeneralMode = adGeneralMode;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public void setBannerCodeId(String bannerCodeId) {
        this.bannerCodeId = bannerCodeId;
    }

    public void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        this.bannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDialogCodeId(String dialogCodeId) {
        this.dialogCodeId = dialogCodeId;
    }

    public void setFeedCodeId(String feedCodeId) {
        this.feedCodeId = feedCodeId;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public void setIsShowSplashAd(int isShowSplashAd) {
        this.isShowSplashAd = isShowSplashAd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the caller's map itself, not a copy.
     */
    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public void setSplashCodeId(String splashCodeId) {
        this.splashCodeId = splashCodeId;
    }

    public void setSplashCodeId_other(String splashCodeId_other) {
        this.splashCodeId_other = splashCodeId_other;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTencent(String tencent) {
        this.tencent = tencent;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public void setUmengId(String umengId) {
        this.umengId = umengId;
    }

    /**
     * Any int is accepted; nothing here limits flags to 0 and 1.
     */
    public void setVacationNormal(int vacationNormal) {
        this.vacationNormal = vacationNormal;
    }

    public void setVideoCodeId(String videoCodeId) {
        this.videoCodeId = videoCodeId;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }
}
