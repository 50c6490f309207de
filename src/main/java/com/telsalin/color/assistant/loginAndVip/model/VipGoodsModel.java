/*
 * Describes one membership product for sale: key, name, prices, state, day count and display text,
 * plus a selection flag and a status. The constructor sets only the key, price and original price;
 * every other field starts null or 0 until its setter runs. getName and getAccName both prefer
 * accName and fall back to productName.
 */
package com.telsalin.color.assistant.loginAndVip.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable; all its fields are String or int, which serialize by default.
 */
public class VipGoodsModel implements Serializable {

    private String appName;
    private String productKey;
    private String productPrice;
    private String productName;
    private String productState;
    private String cardDayNum;
    private String accNum;
    private String key;
    private String paperWork;
    private String zPaperWork;
    private String zPrice;
    private String accName;

    /**
     * id and productPriceReal are public, so they can be set directly; productPriceReal can also
     * be set through its setter.
     */
    public String id;
    private int status;
    private int isSelect;
    public String productPriceReal;//真实价格

    /**
     * No no-argument constructor exists, so every instance is built with these three values, any
     * of which may be null.
     */
    public VipGoodsModel(String productKey, String productPrice, String productOriginalPrice) {
        this.productKey = productKey;
        this.productPrice = productPrice;
        this.productOriginalPrice = productOriginalPrice;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With accName "" and productName "Monthly" this
     * returns "Monthly"; with accName "VIP" it returns "VIP".
     */
    public String getAccName() {
        if (TextUtils.isEmpty(accName)){
            return productName;
        }else {
            return accName;
        }
    }

    public String getAccNum() {
        return accNum;
    }

    public String getAppName() {
        return appName;
    }

    public String getCardDayNum() {
        return cardDayNum;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getKey() {
        return key;
    }

    /**
     * Same logic as getAccName, so both always return the same value.
     */
    public String getName() {
        if (TextUtils.isEmpty(accName)){
            return productName;
        }else {
            return accName;
        }
    }

    public String getPaperWork() {
        return paperWork;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Reads the field declared at the end of the class, which the constructor fills.
     */
    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductPriceReal() {
        return productPriceReal;
    }

    public String getProductState() {
        return productState;
    }

    public int getStatus() {
        return status;
    }

    public String getZPaperWork() {
        return zPaperWork;
    }

    public String getZPrice() {
        return zPrice;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public void setAccNum(String accNum) {
        this.accNum = accNum;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCardDayNum(String cardDayNum) {
        this.cardDayNum = cardDayNum;
    }

    /**
     * isSelect is an int with no range check; it reads 0 until set.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPaperWork(String paperWork) {
        this.paperWork = paperWork;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPriceReal(String productPriceReal) {
        this.productPriceReal = productPriceReal;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setZPaperWork(String zPaperWork) {
        this.zPaperWork = zPaperWork;
    }

    public void setZPrice(String zPrice) {
        this.zPrice = zPrice;
    }

    /**
     * Declared after the methods but still an ordinary instance field with no initializer, so the
     * value the constructor assigns is the one that stays.
     */
    private String productOriginalPrice;

}
