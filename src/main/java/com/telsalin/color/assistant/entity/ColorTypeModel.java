/*
 * Plain data holder for a colour category as it appears in a list: id, Chinese and English names
 * and a sample colour string, with only getters and setters and no Parcel support, unlike the
 * group and palette models.
 */
package com.telsalin.color.assistant.entity;

public class ColorTypeModel {

    private int itemId;
    private String nameCN;
    private String nameEN;
    private String sampleColor;

    public int getItemId() {
        return itemId;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getSampleColor() {
        return sampleColor;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setSampleColor(String sampleColor) {
        this.sampleColor = sampleColor;
    }
}
