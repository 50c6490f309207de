/*
 * Parcelable holder for a single palette: id, title, colours string, keywords in three forms, a
 * favourite flag kept as an int and a group index. ColorGroupModel parcels lists of palettes
 * through this CREATOR, so the write and read orders here must stay matched on their own.
 */
package com.telsalin.color.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaletteModel implements Parcelable {

    private int paletteId;
    private String title;
    private String colors;
    private String keywords;
    /**
     * Stored as an int, not a boolean, and not range-checked; it holds whatever value the setter
     * is given.
     */
    private int isFavorite;
    private int groupIndex;
    private String keywordsPinyin;
    private String keywordsEn;

    public PaletteModel() {
    }

    public String getColors() {
        return colors;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getKeywordsEn() {
        return keywordsEn;
    }

    public String getKeywordsPinyin() {
        return keywordsPinyin;
    }

    public int getPaletteId() {
        return paletteId;
    }

    public String getTitle() {
        return title;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKeywordsEn(String keywordsEn) {
        this.keywordsEn = keywordsEn;
    }

    public void setKeywordsPinyin(String keywordsPinyin) {
        this.keywordsPinyin = keywordsPinyin;
    }

    public void setPaletteId(int paletteId) {
        this.paletteId = paletteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order paletteId, title, colors, keywords, isFavorite, groupIndex,
        // keywordsPinyin, keywordsEn. A new field must be added at the same position here and in
        // the Parcel constructor.
        dest.writeInt(this.paletteId);
        dest.writeString(this.title);
        dest.writeString(this.colors);
        dest.writeString(this.keywords);
        dest.writeInt(this.isFavorite);
        dest.writeInt(this.groupIndex);
        dest.writeString(this.keywordsPinyin);
        dest.writeString(this.keywordsEn);
    }

    /**
     * Reads back in exactly the order writeToParcel writes; string fields that were written as
     * null come back as null.
     */
    protected PaletteModel(Parcel in) {
        this.paletteId = in.readInt();
        this.title = in.readString();
        this.colors = in.readString();
        this.keywords = in.readString();
        this.isFavorite = in.readInt();
        this.groupIndex = in.readInt();
        this.keywordsPinyin = in.readString();
        this.keywordsEn = in.readString();
    }

    /**
     * Used by createTypedArrayList in ColorGroupModel to rebuild each palette in a group's list.
     */
    public static final Creator<PaletteModel> CREATOR = new Creator<PaletteModel>() {
        @Override
        public PaletteModel createFromParcel(Parcel source) {
            return new PaletteModel(source);
        }

        @Override
        public PaletteModel[] newArray(int size) {
            return new PaletteModel[size];
        }
    };
}
