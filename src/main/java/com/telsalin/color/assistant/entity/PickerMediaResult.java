/*
 * Holds the outcome of one picker launch: the request code it was started with, a flag telling
 * whether a selection arrived, and the chosen media items.
 */
package com.telsalin.color.assistant.entity;

import java.util.ArrayList;

/**
 * 用户选择的媒体资源数据结果
 */
public class PickerMediaResult {
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    /**
     * 用户是否选择过
     */
    private boolean isPicker = false;
    private final int requestCode;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addData(ArrayList<MediaModel> list) {
        // The flag is set before copying, so even an empty list marks the result as picked; the
        // new list replaces any earlier data.
        isPicker = true;
        resultData.clear();
        resultData.addAll(list);
    }

    public boolean isPicker() {
        return isPicker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    /**
     * Path of the first picked file, or null when nothing was picked.
     */
    public String getFirstPath() {
        return resultData.isEmpty() ? null : resultData.get(0).getPath();
    }
}
