package com.syteno.stencil.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list of one room, whose rows are drawn from templates (one template name per row
 * style). A row's view carries its MistItem as tag.
 */
public abstract class BaseDeviceListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context mContext;
    protected final List<String> mMistModelList;
    protected final long mRoomId;
    protected final List<T> mData = new ArrayList<>();
    private final Env mEnv = new Env();
    private final List<MistItem> mMistItems = new ArrayList<>();

    public BaseDeviceListAdapter(Context context, List<String> mistModelNames, long roomId) {
        mContext = context;
        mMistModelList = mistModelNames;
        mRoomId = roomId;
        if (context != null) {
            mEnv.packageName = context.getPackageName();
        }
    }

    /** What changed between two versions of the list. */
    public abstract DiffUtil.DiffResult calcDiffResult(List<T> oldList, List<T> newList);

    public abstract void setPresenter(BasePresenter presenter);

    /** Shows {@code data}, updating only the rows that changed. */
    public void setData(List<T> data) {
        List<T> old = new ArrayList<>(mData);
        mData.clear();
        mData.addAll(data);
        calcDiffResult(old, mData).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** A row item built from the template {@code templateName}. */
    protected MistItem generateMistItem(String templateName) {
        MistItem item = MistCore.getInstance().createMistItem(mContext, new TemplateModel(templateName, "", null), mEnv, null);
        mMistItems.add(item);
        return item;
    }

    /** The view of a row item, tagged with the item. */
    protected View generateView(ViewGroup parent, MistItem item) {
        item.buildDisplayNode();
        View view = item.render(mContext, parent);
        view.setTag(item);
        return view;
    }

    public void onDestroy() {
        for (MistItem item : mMistItems) {
            item.clear();
        }
        mMistItems.clear();
        mData.clear();
    }
}
