package com.tuya.smart.tab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TabConfig2;

/**
 * A main tab in the tab bar: the icon and title that TabConfig2 holds for the tab's key, in the
 * selected colours while the tab is selected.
 */
public class TuyaTabItemView extends LinearLayout {


    private final TextView title;

    public TuyaTabItemView(Context context, String key) {
        super(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TabConfig2 config = TabConfig2.getInstance();
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(config.getDrawable(context, key));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{config.getSelectedTextColor(), config.getNormalTextColor()}));
        title.setText(config.getDefaultTitle(context, key));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }


    public void setTitle(String text) {
        title.setText(text);
    }
}
