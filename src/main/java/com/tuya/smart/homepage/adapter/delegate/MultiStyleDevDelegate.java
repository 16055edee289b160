/*
 * Renders the MistHomeBean entries of a delegated device list through template items.
 * onCreateViewHolder builds a template item, gives its controller the presenter and wraps the
 * created view in a holder. Each bind then passes the bean, and whether it sits at position 0, to
 * that controller as a state map.
 */
package com.tuya.smart.homepage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.bean.MistHomeBean;
import com.tuya.smart.homepage.controller.BaseHomepageController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseMistDelegate;

public class MultiStyleDevDelegate extends BaseMistDelegate {
    public MultiStyleDevDelegate(String adapterType, LayoutInflater layoutInflater,
                               WeakReference<Context> contextRef, Env env) {
        super(adapterType, layoutInflater, contextRef, env);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        return isMistHomeAt(items, position);
    }

    protected boolean isMistHomeAt(@NonNull List<IHomeUIItem> items, int position) {
        // Claims only positions that hold a MistHomeBean, so other item types are left to other
        // delegates.
        return items.get(position) instanceof MistHomeBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MistItem item = createMistItem();
        // The controller must be a BaseHomepageController, or the cast throws.
        BaseHomepageController controller = (BaseHomepageController) item.getController();
        controller.setPresenter(presenter);
        View itemView = createItemView(parent, item);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are not used; every bind sends the full state.
        bindMistHome(items, position, holder, payloads);
    }

    protected void bindMistHome(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder homeItemViewHolder = (ViewHolder) holder;
        MistHomeBean item = (MistHomeBean) items.get(position);
        homeItemViewHolder.update(item,position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One map per holder, cleared and refilled on each update, so keys from an earlier bind
         * never carry over.
         */
        private Map mUpdateState = new HashMap();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void update(MistHomeBean item, int position) {
            // Expects the item view's tag to hold its MistItem.
            MistItem xTemplateItem = (MistItem) itemView.getTag();
            mUpdateState.clear();
            mUpdateState.put("data", item);
            // isFirst is true only for position 0 of the adapter list.
            if(position == 0){
                mUpdateState.put("isFirst", true);
            }else {
                mUpdateState.put("isFirst", false);
            }
            xTemplateItem.getController().updateState(mUpdateState);
        }
    }
}
