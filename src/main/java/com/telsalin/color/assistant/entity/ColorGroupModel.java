/*
 * Parcelable holder for a named colour group: a sample colour, an id, its palettes and a nested
 * list of further groups. A whole group tree can therefore travel between screens in a Bundle or
 * Intent. The fields are written and read back in one fixed order.
 */
package com.telsalin.color.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ColorGroupModel implements Parcelable {

    /**
     * Nested groups of the same type; they are parceled recursively through CREATOR, so nesting
     * depth is limited only by the tree that is built.
     */
    private ArrayList<ColorGroupModel> homeList;

    private ArrayList<PaletteModel> paletteModelList;

    private String name;
    private String sampleColor;
    private int groupId;


    public ColorGroupModel() {
    }

    public int getGroupId() {
        return groupId;
    }

    public ArrayList<ColorGroupModel> getHomeList() {
        return homeList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PaletteModel> getPaletteModelList() {
        return paletteModelList;
    }

    public String getSampleColor() {
        return sampleColor;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHomeList(ArrayList<ColorGroupModel> homeList) {
        this.homeList = homeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaletteModelList(ArrayList<PaletteModel> paletteModelList) {
        this.paletteModelList = paletteModelList;
    }

    public void setSampleColor(String sampleColor) {
        this.sampleColor = sampleColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order name, sampleColor, groupId, palettes, homeList; the Parcel
        // constructor must read the same order, or every later field is read from the wrong bytes.
        dest.writeString(this.name);
        dest.writeString(this.sampleColor);
        dest.writeInt(this.groupId);
        // A null list is written as a count of -1, and createTypedArrayList turns that back into
        // null, so null lists survive the round trip.
        dest.writeTypedList(this.paletteModelList);
        dest.writeTypedList(this.homeList);
    }

    protected ColorGroupModel(Parcel in) {
        this.name = in.readString();
        this.sampleColor = in.readString();
        this.groupId = in.readInt();
        this.paletteModelList = in.createTypedArrayList(PaletteModel.CREATOR);
        this.homeList = in.createTypedArrayList(ColorGroupModel.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including the nested homeList entries.
     */
    public static final Creator<ColorGroupModel> CREATOR = new Creator<ColorGroupModel>() {
        @Override
        public ColorGroupModel createFromParcel(Parcel source) {
            return new ColorGroupModel(source);
        }

        @Override
        public ColorGroupModel[] newArray(int size) {
            return new ColorGroupModel[size];
        }
    };
}
