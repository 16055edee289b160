/*
 * Adapts a list of MenuBean settings rows for a RecyclerView. Each row shows a title and either a
 * subtitle, with an arrow when clickable, or a switch, chosen by the bean's switch mode. Row taps
 * go to one of two click listeners, and switch toggles go to OnSwitchButtonCheckedListener, with
 * the bean recovered from the switch's tag. The 6 dp arrow padding and the default subtitle color
 * are static fields set by every constructor call and read by the static ViewHolder, so all
 * instances share the values from the latest construction.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.ViewVisibilityUtils;

public class LeshengAdapter extends RecyclerView.Adapter<LeshengAdapter.ViewHolder> {
    private Context mContext;
    private List<MenuBean> mMenuBeans;
    private OnItemClickListener mOnItemClickListener;
    private OnItem2ClickListener onItem2ClickListener;
    private static int mSubTitleColor;
    private OnSwitchButtonCheckedListener mOnSwitchCheckedListener;
    /**
     * One shared listener serves all rows; it finds which row changed through the MenuBean stored
     * as the switch's tag.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mOnSwitchCheckedListener != null) {
                mOnSwitchCheckedListener.onSwitchChecked((MenuBean) buttonView.getTag(), isChecked);
            }
        }
    };
    private static int padding;


    public LeshengAdapter(Context context) {
        mContext = context;
        // Converts 6 dp to pixels using the application context, not the context passed in.
        padding = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 6);
        mSubTitleColor = ColorUtil.getColor(context, R.color.list_sub_color);

        // setData only replaces the contents of this list, so it is never null.
        mMenuBeans = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.lesheng_recycler_menu_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        viewHolder.setOnSwitchCheckedListener(onCheckedChangeListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuBean menuBean = mMenuBeans.get(position);
        final IMenuBean menuData = menuBean.getData();
        // The listener is removed while update calls setChecked, so rebinding a recycled row to
        // another bean's state does not report a toggle the user never made. It is restored right
        // afterwards.
        holder.setOnSwitchCheckedListener(null);
        holder.update(menuBean);
        holder.setOnSwitchCheckedListener(onCheckedChangeListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnItemClickListener wins when both listeners are set. The second listener,
                // which gets the whole MenuBean rather than its data, is used only when the first
                // is null.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(menuData);
                } else if (onItem2ClickListener != null) {
                    onItem2ClickListener.onItem2Click(menuBean);
                }
            }
        });
    }


    /**
     * Applies the same visibility and arrow rules as ViewHolder.bindSubTitleView, but leaves the
     * text color unchanged.
     */
    private void bindSubTitleView(IMenuBean data, ViewHolder holder) {
        TextView subTitleView = holder.subTitleView;
        String subTitle = data.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            ViewVisibilityUtils.show(subTitleView);
            subTitleView.setText(subTitle);
        } else {
            if (!data.isClick()) {
                ViewVisibilityUtils.hide(subTitleView);
            }
        }

        if (data.isClick()) {
            ViewVisibilityUtils.show(subTitleView);
            if (TextUtils.isEmpty(subTitle)) {
                subTitleView.setCompoundDrawablePadding(0);
            } else {
                subTitleView.setCompoundDrawablePadding(padding);
            }

            ViewVisibilityUtils.setDrawableEnd(subTitleView, R.drawable.arrow_more);
        } else {
            ViewVisibilityUtils.clearDrawableEnd(subTitleView);
        }
    }

    public void setData(List<MenuBean> menuBeans) {
        mMenuBeans.clear();
        if (menuBeans != null) {
            // The beans are copied into the internal list, so later changes to the caller's list
            // need another setData call; null simply empties the adapter.
            mMenuBeans.addAll(menuBeans);
        }
        notifyDataSetChanged();
    }

    public MenuBean getItem(int position) {
        return mMenuBeans.get(position);
    }

    @Override
    public int getItemCount() {
        return mMenuBeans.size();
    }


    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItem2ClickListener(OnItem2ClickListener onItem2ClickListener) {
        this.onItem2ClickListener = onItem2ClickListener;
    }

    public void setOnSwitchCheckedListener(OnSwitchButtonCheckedListener onCheckedChangeListener) {
        mOnSwitchCheckedListener = onCheckedChangeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onSwitchChecked(MenuBean menuBean, boolean flag);
    }


    public interface OnItem2ClickListener {
        void onItem2Click(MenuBean menuBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton sSb;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
            this.subTitleView = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
            this.sSb = (SwitchButton) itemView.findViewById(R.id.sb_subtitle);
        }

        public void update(MenuBean menuBean) {
            IMenuBean data = menuBean.getData();
            titleView.setText(data.getTitle());
            sSb.setTag(menuBean);
            // Switch mode 0 means a subtitle row. Any other mode shows the switch, checked only
            // for mode 1; for example, mode 2 shows it unchecked.
            if (menuBean.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                sSb.setVisibility(View.GONE);
                // In subtitle mode the tag is cleared, so the shared listener would pass a null
                // bean if the hidden switch ever changed.
                sSb.setTag(null);
                bindSubTitleView(data, this);
            } else {
                subTitleView.setVisibility(View.GONE);
                sSb.setVisibility(View.VISIBLE);
                sSb.setTag(menuBean);
                if (menuBean.getSwitchMode() != 1) {
                    sSb.setChecked(false);
                } else {
                    sSb.setChecked(true);
                }
            }

        }

        public void setOnSwitchCheckedListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            sSb.setOnCheckedChangeListener(onCheckedChangeListener);
        }


        private void bindSubTitleView(IMenuBean data, ViewHolder holder) {
            TextView subTitleView = holder.subTitleView;
            String subTitle = data.getSubTitle();
            // A subtitle is shown when it has text or when the row is clickable; an empty,
            // non-clickable subtitle is hidden. For example, an empty subtitle on a clickable row
            // stays visible with no text, zero padding and just the arrow.
            if (!TextUtils.isEmpty(subTitle)) {
                ViewVisibilityUtils.show(subTitleView);
                subTitleView.setText(subTitle);
                // -1 means the bean has no color of its own, so the adapter's default subtitle
                // color is used.
                if (data.getSubTitleColor() != -1) {
                    subTitleView.setTextColor(data.getSubTitleColor());
                } else {
                    subTitleView.setTextColor(mSubTitleColor);
                }
            } else {
                if (!data.isClick()) {
                    ViewVisibilityUtils.hide(subTitleView);
                }
            }

            if (data.isClick()) {
                ViewVisibilityUtils.show(subTitleView);
                // With no text there is nothing to separate the arrow from, so no drawable padding
                // is added.
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleView.setCompoundDrawablePadding(0);
                } else {
                    subTitleView.setCompoundDrawablePadding(padding);
                }

                ViewVisibilityUtils.setDrawableEnd(subTitleView, R.drawable.arrow_more);
            } else {
                // Rows that are not clickable lose any arrow left from an earlier binding of this
                // recycled view.
                ViewVisibilityUtils.clearDrawableEnd(subTitleView);
            }
        }
    }
}
