/*
 * Builds the rows of the scene list shown in an expandable list view. Group 0 holds tap-to-run
 * scenes, and any later group holds automations. Rows are built in code as a name followed by an
 * edit label for group 0 or a switch for the others, and they are reused by row type. Each row
 * carries click and switch listeners that report positions to the callbacks set by the screen. A
 * single automation row can be redrawn in place through the extra notifyDataSetChanged overload.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.widget.PinnedHeaderExpandableListView;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene list: group 0 the tap-to-run scenes (a tap runs one, its edit button opens it), group 1
 * the automations (a tap opens one, its switch turns it on or off).
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter {

    public interface ManualItemClick {
        void onManualItemClick(int position);
    }

    public interface ManualSettingClickListener {
        void onManualSettingClick(int position);
    }

    public interface SmartItemClick {
        void onSmartItemClick(int position);

        void onSwitchChanged(int group, int child, boolean isChecked, View item);
    }

    private final Context context;
    /**
     * Outer index is the group and inner index is the scene. The order of the outer list decides
     * which group is tap-to-run.
     */
    private final List<List<SmartSceneBean>> data = new ArrayList<>();
    private ManualItemClick manualItemClick;
    private ManualSettingClickListener manualSettingClickListener;
    private SmartItemClick smartItemClick;

    /**
     * The list view passed in is not kept.
     */
    public PinnedHeaderExpandableAdapter(Context context, PinnedHeaderExpandableListView listView) {
        this.context = context;
    }

    /**
     * Copies the group lists into the adapter's own outer list. The inner lists are shared with
     * the caller, not copied.
     */
    public void setData(List<List<SmartSceneBean>> groups) {
        data.clear();
        data.addAll(groups);
        notifyDataSetChanged();
    }

    public void setManualItemClick(ManualItemClick listener) {
        manualItemClick = listener;
    }

    public void setManualSettingClickListener(ManualSettingClickListener listener) {
        manualSettingClickListener = listener;
    }

    public void setSmartItemClick(SmartItemClick listener) {
        smartItemClick = listener;
    }

    /** Shows the changed row of the scene at (group, child). */
    public void notifyDataSetChanged(PinnedHeaderExpandableListView listView, int group, int child, View item) {
        if (item != null) {
            getChildView(group, child, false, item, listView);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is past the groups set.
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so the list view can't track rows across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // Two row layouts exist, so the list view reuses a row only for another row of the same
        // kind.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Group 0 uses type 0 and every other group uses type 1. A reused row therefore always has
        // the end view getChildView expects.
        return groupPosition == 0 ? 0 : 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The inflated head layout must have a TextView as its root, because it is cast directly.
        TextView title = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.scene_list_item_expandable_head, parent, false));
        title.setText(groupPosition == 0 ? R.string.ty_scene : R.string.ty_automatic);
        return title;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // New rows are built by newRow, and reused rows keep the layout of their type.
        final LinearLayout row = convertView != null ? (LinearLayout) convertView : newRow(groupPosition == 0);
        final SmartSceneBean bean = data.get(groupPosition).get(childPosition);
        ((TextView) row.getChildAt(0)).setText(bean.getName());
        // The positions captured here are those of this bind. A tap sends group 0 rows to the
        // manual callback and any other group to the smart callback.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupPosition == 0 && manualItemClick != null) {
                    manualItemClick.onManualItemClick(childPosition);
                } else if (groupPosition != 0 && smartItemClick != null) {
                    smartItemClick.onSmartItemClick(childPosition);
                }
            }
        });
        // The second child of the row decides which listener it gets: a switch for automations,
        // the edit label otherwise.
        View end = row.getChildAt(1);
        if (end instanceof SwitchButton) {
            SwitchButton switchButton = (SwitchButton) end;
            // The old listener is removed before the state is set, so showing a recycled row's
            // stored state does not report a switch change.
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setCheckedImmediately(bean.isEnabled());
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (smartItemClick != null) {
                        // The row itself goes to the callback, so it can later be passed to
                        // notifyDataSetChanged to redraw just that row.
                        smartItemClick.onSwitchChanged(groupPosition, childPosition, isChecked, row);
                    }
                }
            });
        } else {
            // The edit label reports only the child position. The group is always 0 here.
            end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (manualSettingClickListener != null) {
                        manualSettingClickListener.onManualSettingClick(childPosition);
                    }
                }
            });
        }
        return row;
    }

    /** A row: the scene's name, then an edit button (tap-to-run) or a switch (automation). */
    private LinearLayout newRow(boolean manual) {
        // Child 0 is the name and child 1 is the end view, the order getChildView reads by index.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        // Zero width with weight 1 lets the name take all space the end view leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (manual) {
            TextView edit = new TextView(context);
            edit.setText(R.string.edit);
            row.addView(edit);
        } else {
            row.addView(new SwitchButton(context));
        }
        return row;
    }
}
