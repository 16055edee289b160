/*
 * Shows a camera settings list in one RecyclerView row layout and routes the user's actions back
 * to a listener by row id. setItems copies the items in and redraws all rows. Each bind first
 * resets the recycled row, then picks the name, value text, switch, check mark or button strip
 * from the item's class and attaches the matching callback. Taps go to onClick, switch flips to
 * onSwitched, toggle rows to onChecked, and third-party buttons to onThirdSupportClick with the
 * button's URL.
 */
package com.tuya.smart.camera.newui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ColorOptionItem;
import unnamed.EditableItem;
import unnamed.FlagSetting;
import unnamed.IndexedTextItem;
import unnamed.ModeSetting;
import unnamed.OptionSetting;
import unnamed.SimpleDisplayItem;
import unnamed.SpaceItem;
import unnamed.StateItem;
import unnamed.TextSetting;
import unnamed.ThirdControlGroup;
import unnamed.ToggleSetting;
import unnamed.UpdateItem;

/**
 * The rows of a camera settings page: each kind of row shows its name and value, a switch or a check mark,
 * and hands a tap to the page with the row's id.
 */
public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.Holder> {

    /** What the user did on a row. */
    public interface OnItemListener {
        void onClick(String id);

        void onChecked(String id, boolean checked);

        void onSwitched(String id, boolean checked);

        void onThirdSupportClick(String id);
    }

    /**
     * Receives every row action; it must be non-null, since the bound handlers call it without
     * checking.
     */
    private final OnItemListener mListener;
    private final List<IDisplayableItem> mItems = new ArrayList<>();

    public SettingListAdapter(OnItemListener listener) {
        mListener = listener;
    }

    /**
     * Copies the items into mItems, so later changes to the caller's list are not seen until the
     * next setItems; an empty list clears the rows.
     */
    public void setItems(List<IDisplayableItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and Holder, as getItemViewType is not overridden here;
        // bind hides the parts a row does not use.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_setting_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mItems.get(position));
    }

    class Holder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mValue;
        private final Switch mSwitch;
        private final LinearLayout mControls;

        Holder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_setting_name);
            mValue = (TextView) itemView.findViewById(R.id.tv_setting_value);
            mSwitch = (Switch) itemView.findViewById(R.id.sw_setting);
            mControls = (LinearLayout) itemView.findViewById(R.id.ll_setting_controls);
        }

        void bind(final IDisplayableItem item) {
            // Resets everything a previous item may have set on this recycled row. The switch
            // listener is dropped first so that setChecked in bindSetting cannot report the old
            // row's id, and removeAllViews removes the previous item's third-party buttons.
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setVisibility(View.GONE);
            mControls.removeAllViews();
            itemView.setOnClickListener(null);
            itemView.setEnabled(true);
            String value = null;
            String name = item.getTitle();
            // Only the first matching instanceof branch runs, so the order of these checks decides
            // how a row looks.
            if (item instanceof SpaceItem) {
                // A null name hides the name view, leaving an empty spacer row.
                name = null;
            } else if (item instanceof EditableItem) {
                // Falls back to the subtitle when the title is null or empty.
                name = name == null || name.isEmpty() ? ((EditableItem) item).getSubtitle() : name;
            } else if (item instanceof SimpleDisplayItem) {
                SimpleDisplayItem simple = (SimpleDisplayItem) item;
                // The subtitle wins when present: title "t" with subtitle "s" shows "s", while a
                // non-indexed row still sends "t" as its click id.
                name = simple.getSubtitle() == null ? simple.getTitle() : simple.getSubtitle();
                // Indexed rows always show their title and get no click handler.
                if (item instanceof IndexedTextItem) {
                    name = simple.getTitle();
                } else {
                    click(simple.getTitle());
                }
            } else if (item instanceof ThirdControlGroup) {
                for (Object control : item.getSubItems()) {
                    // Each sub item must be a ThirdControlBean, or the cast throws; there is one
                    // button per bean, and each passes its bean's URL as the id.
                    final ThirdControlBean bean = (ThirdControlBean) control;
                    Button button = new Button(itemView.getContext());
                    button.setText(bean.getName());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onThirdSupportClick(bean.getUrl());
                        }
                    });
                    mControls.addView(button);
                }
            } else if (item instanceof BaseSetting) {
                // Only setting rows can produce a value text; the branches above leave it null.
                value = bindSetting((BaseSetting) item);
            }
            mName.setText(name);
            mName.setVisibility(name == null ? View.GONE : View.VISIBLE);
            mValue.setText(value);
            // An empty value hides the view, just as null does.
            mValue.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        }

        /**
         * Sets up the row's control for one setting and returns its value text, or null for none;
         * the first matching class wins.
         */
        private String bindSetting(final BaseSetting setting) {
            final String id = setting.getId();
            if (setting instanceof FlagSetting) {
                mSwitch.setVisibility(View.VISIBLE);
                // The checked state is set before the listener is attached, so binding does not
                // fire onSwitched.
                mSwitch.setChecked(((FlagSetting) setting).isEnabled());
                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mListener.onSwitched(id, isChecked);
                    }
                });
                return null;
            }
            if (setting instanceof ToggleSetting) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always reports true; the selected state shows only through the check
                        // mark returned below.
                        mListener.onChecked(id, true);
                    }
                });
                return ((ToggleSetting) setting).isChecked() ? "\u2713" : null;
            }
            if (setting instanceof ModeSetting) {
                ModeSetting mode = (ModeSetting) setting;
                // Disabled mode and text rows still show their text but get no tap handler, since
                // bind cleared it.
                if (mode.isEnabled()) {
                    click(id);
                }
                return mode.getText();
            }
            if (setting instanceof TextSetting) {
                if (((TextSetting) setting).isEnabled()) {
                    click(id);
                }
                return ((TextSetting) setting).getText();
            }
            // State and option rows are always clickable.
            if (setting instanceof StateItem) {
                click(id);
                return ((StateItem) setting).getText();
            }
            if (setting instanceof OptionSetting) {
                click(id);
                return ((OptionSetting) setting).getValue();
            }
            // Update rows show no value and get no click handler.
            if (setting instanceof UpdateItem) {
                return null;
            }
            // Color option rows are clickable but show no value.
            if (setting instanceof ColorOptionItem) {
                click(id);
            }
            return null;
        }

        /**
         * Replaces the row's click listener, so a tap reports the given id through onClick.
         */
        private void click(final String id) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(id);
                }
            });
        }
    }
}
