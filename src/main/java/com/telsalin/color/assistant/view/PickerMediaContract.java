/*
 * Bridges the Activity Result API to the picker activity. createIntent packs the options and any
 * earlier selection into the intent and remembers the request code. parseResult then builds a
 * result tagged with that code from the returned list.
 */
package com.telsalin.color.assistant.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.telsalin.color.assistant.activity.PickerMediaActivity;
import com.telsalin.color.assistant.entity.MediaModel;
import com.telsalin.color.assistant.entity.PickerMediaParameter;
import com.telsalin.color.assistant.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * Shared between the two calls; holds the code from the most recent createIntent call with
     * non-null options, otherwise the default.
     */
    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;


    @Override
    public Intent createIntent(Context context, PickerMediaParameter options) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (options != null) {
            requestCode = options.getRequestCode();
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA, options);
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA_DATA, options.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        PickerMediaResult pickerMediaResult = new PickerMediaResult(requestCode);
        if (resultCode == PickerMediaParameter.RESULT_OK && intent != null) {
            ArrayList<MediaModel> list = intent.getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA);
            // An empty or missing list leaves isPicker false, so an empty pick reads the same as a
            // cancelled launch.
            if (list != null && list.size() > 0) {
                pickerMediaResult.addData(list);
            }
        }
        return pickerMediaResult;
    }
}
