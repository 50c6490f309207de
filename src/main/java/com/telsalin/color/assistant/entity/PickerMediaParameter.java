/*
 * Carries the options for one media picker launch: media type, selection bounds, a request code
 * and the items picked earlier. Each setter returns the same instance, so calls can be chained.
 * Type, min and max cross process boundaries through the Parcelable methods. The picked items
 * travel as a separate intent extra added by the contract.
 */
package com.telsalin.color.assistant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {
    /**
     * The picker activity must finish with this custom code, not the platform's own result
     * constant, for the contract to read any selection.
     */
    public static final int RESULT_OK = 1000;
    public static final int DEFAULT_REQUEST_CODE = 1001;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /**
     * Intent extra keys used by the contract; PICKER_MEDIA carries this object on launch and also
     * names the returned list in the result intent.
     */
    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    public PickerMediaParameter() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; requestCode and pickerData keep
     * their field defaults in an instance built here.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };
    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Final and refilled in place by pickerData(), so a list obtained from getPickerData stays the
     * same live object.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    /**
     * 图片
     *
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter picture() {
        type = TYPE_PICTURE;
        return this;
    }

    /**
     * 视频
     *
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter video() {
        type = TYPE_VIDEO;
        return this;
    }

    /**
     * 音频
     *
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter audio() {
        type = TYPE_AUDIO;
        return this;
    }

    /**
     * 多选最小数量
     *
     * @param min 最小
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    /**
     * 多选最大数量
     *
     * @param max 最大
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * 请求的request code，用于多次选择器，识别选择器用
     *
     * @param requestCode request code
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 当前已添加过的媒体资源，在当前条件下可完全复用
     *
     * @param pickerData data
     * @return {@link PickerMediaParameter}
     */
    public PickerMediaParameter pickerData(List<MediaModel> pickerData) {
        // Clearing first makes the call replace rather than append: passing three items after five
        // leaves three.
        this.pickerData.clear();
        this.pickerData.addAll(pickerData);
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Changing this order or adding a field needs the same change in the Parcel constructor.
        parcel.writeInt(type);
        parcel.writeInt(min);
        parcel.writeInt(max);
    }
}
