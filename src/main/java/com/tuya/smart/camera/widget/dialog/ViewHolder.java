/*
 * Wraps a dialog's root view and caches child lookups by id in a SparseArray, so each id is
 * searched for only once. The NumberPicker setters cast the found view, so the id they get must
 * name a NumberPicker or the cast fails with a ClassCastException.
 */
package com.tuya.smart.camera.widget.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.NumberPicker;

/**
 * The views of a dialog's layout, found once by id, with the setters the camera dialogs use.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result from findViewById is stored too, so a missing id is searched again on
        // every call, and the setters then fail on the null view.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setNumberPickDisplay(int viewId, String[] values) {
        NumberPicker picker = getView(viewId);
        picker.setDisplayedValues(values);
    }

    public void setNumberPickStartAndEndValue(int viewId, int min, int max) {
        NumberPicker picker = getView(viewId);
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    public void setNumberPickerCurValue(int viewId, int value) {
        NumberPicker picker = getView(viewId);
        picker.setValue(value);
    }

    public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = getView(viewId);
        picker.setOnValueChangedListener(listener);
    }
}
