/*
 * RecyclerView adapter listing OperateBean options with a check mark. One shared click listener
 * reads the clicked bean from the row tag and hands it to the optional OnItemClickListener. It
 * then flips isChoose on every bean with the same key and redraws. mChooseBean holds the last
 * clicked bean, or the last checked bean bound during a redraw.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.PushOperateViewHolder> {

    private final LayoutInflater mLayoutInflater;

    private List<OperateBean> mDataList;
    private OperateBean mChooseBean;
    private Context mContext;

    /**
     * Refills the existing list in place. If that list came from the constructor, the caller's own
     * list is the one cleared and refilled. A null beanList throws at addAll.
     */
    public void updateData(List<OperateBean> beanList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(beanList);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The list is held, not copied, and may be null; getItemCount treats null as empty until
     * updateData creates a list.
     */
    public PushOperateAdapter(Context context, List<OperateBean> list) {
        mContext = context;
        mDataList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<OperateBean> getDataBean() {
        return mDataList;
    }

    @Override
    public PushOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.scene_operate_push_list_item, parent, false);
        return new PushOperateViewHolder(contentView, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(final PushOperateViewHolder holder, int position) {
        holder.update(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mChooseBean = (OperateBean) v.getTag();
            // The listener runs before the toggle, so it still sees the bean's isChoose value from
            // before the click.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mChooseBean);
            }
            // Selection toggles rather than being exclusive. Clicking a checked row unchecks it,
            // and other keys stay as they were.
            for (OperateBean bean : mDataList) {
                if (bean.getKey().equals(mChooseBean.getKey())) {
                    bean.setChoose(!bean.isChoose());
                }
            }
            notifyDataSetChanged();
        }
    };

    class PushOperateViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        private TextView tvTitle;
        private ImageView ivChoose;
        private View topLine;
        private View middleLine;

        public PushOperateViewHolder(View itemView, View.OnClickListener mOnItemClickListener) {
            super(itemView);
            this.contentView = itemView;
            this.contentView.setOnClickListener(mOnItemClickListener);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            topLine = itemView.findViewById(R.id.menu_list_divider_start);
            middleLine = itemView.findViewById(R.id.menu_list_divider_mid);
        }

        public void update(OperateBean bean) {
            // The tag is reset on every bind, so a click on a recycled row reports the bean it
            // currently shows.
            contentView.setTag(bean);
            tvTitle.setText(bean.getTitle());
            if (bean.isChoose()) {
                // Binding overwrites mChooseBean, so after notifyDataSetChanged it points at the
                // last checked bean that was bound, not necessarily the clicked one.
                mChooseBean = bean;
                ivChoose.setImageResource(R.drawable.uispecs_svg_checked);
                ivChoose.setColorFilter(mContext.getResources().getColor(R.color.primary_button_bg_color));
            } else {
                ivChoose.setImageResource(R.drawable.uispecs_svg_unchecked);
                ivChoose.setColorFilter(Color.TRANSPARENT);
            }
            // Mode 0 shows the top divider and mode 1 the middle one. Any other mode leaves both
            // dividers as the recycled row had them.
            switch (bean.getLocationMode()) {
                case 0:
                    topLine.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.GONE);
                    break;
                case 1:
                    topLine.setVisibility(View.GONE);
                    middleLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OperateBean chooseBean);
    }
}
