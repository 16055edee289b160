/*
 * Turns two parallel lists, display names and values, into DataBean tags for a FlowLayout. A tag
 * starts checked when the string form of its value equals the current value. getCheckedId returns
 * the value of the first checked tag. Views are built fresh on each getView, and checked tags get
 * the checked colour and the selected state. Later checks are made by calling setChecked on the
 * beans from getData.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a data point as tags in a FlowLayout; the checked tag is the chosen value.
 */
public class TagAdapter extends FlowAdapter<TagAdapter.DataBean> {

    private final Context context;
    private final List<DataBean> data = new ArrayList<>();

    /**
     * name is the shown text and id the value it stands for.
     */
    public static class DataBean {
        private final String name;
        private final Object id;
        private boolean checked;

        public DataBean(String name, Object id, boolean checked) {
            this.name = name;
            this.id = id;
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** {@code names[i]} is shown for {@code values[i]}; the tag of {@code current} starts checked. */
    public TagAdapter(Context context, List<String> names, List<?> values, String current) {
        this.context = context;
        fill(names, values, current);
    }

    public void updateDataList(List<String> names, List<?> values, String current) {
        // Rebuilds the tags and then notifies the FlowLayout so it redraws them.
        fill(names, values, current);
        notifyDataSetChanged();
    }

    private void fill(List<String> names, List<?> values, String current) {
        data.clear();
        // If either list is null the adapter has no tags.
        if (names == null || values == null) {
            return;
        }
        // Stops at the shorter list: 3 names with 2 values give 2 tags.
        for (int i = 0; i < names.size() && i < values.size(); i++) {
            Object value = values.get(i);
            // Compares string forms, so the Integer 1 matches the current "1". Several equal
            // values would all start checked, and getCheckedId then returns the first.
            data.add(new DataBean(names.get(i), value, TextUtils.equals(String.valueOf(value), current)));
        }
    }

    /**
     * This is the live list, so setChecked on its beans changes what getView and getCheckedId see.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** The value of the checked tag, or null. */
    public Object getCheckedId() {
        for (DataBean bean : data) {
            if (bean.checked) {
                return bean.id;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(ViewGroup parent, int position, DataBean item) {
        TextView view = new TextView(context);
        // Converts 8 dp to pixels. At density 2.0 this is 16 px top and bottom and 32 px left and
        // right.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(item.name);
        view.setSelected(item.checked);
        view.setBackgroundResource(item.checked ? com.syteno.stencil.R.color.stencil_tag_checked : com.syteno.stencil.R.color.stencil_tag_normal);
        return view;
    }
}
