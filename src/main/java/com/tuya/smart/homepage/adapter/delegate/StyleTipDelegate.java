/*
 * Base for delegates that show tip rows built from a template item. Subclasses supply
 * isForViewType and may override bindTipItem, which does nothing here.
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
import com.tuya.smart.homepage.controller.HomepageFewStyleController;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.BaseMistDelegate;

public abstract class StyleTipDelegate extends BaseMistDelegate {
    public StyleTipDelegate(String adapterType, LayoutInflater layoutInflater,
                             WeakReference<Context> contextRef, Env env) {
        super(adapterType, layoutInflater, contextRef, env);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        MistItem item = createMistItem();
        // Only a HomepageFewStyleController receives the presenter; any other controller is left
        // without one, and no cast is attempted on it.
        if(item.getController() instanceof HomepageFewStyleController){
            HomepageFewStyleController controller=(HomepageFewStyleController) item.getController();
            controller.setPresenter(presenter);
        }
        View itemView=createItemView(parent, item);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Binding goes through bindTipItem so subclasses can fill the row; by default the view
        // keeps whatever the template produced when it was created.
        bindTipItem(items,position,holder,payloads);
    }

    protected void bindTipItem(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }

    /**
     * Holds only the item view; no state is kept between binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
