/*
 * Shows locally stored videos in a two-column grid and serves as the view for LocalVideoPresenter,
 * which owns the selection and deletion logic. A tapped item goes to the presenter. The presenter
 * either toggles the item for deletion or asks this fragment to open a player. Turning select mode
 * on reveals a delete button, and its click tells the presenter to delete the chosen videos. The
 * presenter calls back here to refresh the grid and the delete count.
 */
package com.tuya.smart.camera.local.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.adapter.LocalVideoAdapter;
import com.tuya.smart.camera.local.bean.MediaBean;
import com.tuya.smart.camera.local.presenter.LocalVideoPresenter;
import com.tuya.smart.camera.local.view.IPhotoFragmentView;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

/**
 * 本地视频
 */
public class LocalVideoFragment extends BaseFragment implements IPhotoFragmentView, RXClickUtils.IRxCallback {

    private static final String TAG = "LocalVideoFragment";

    private LocalVideoAdapter mAdapter;
    private Button mDeleteConfirm;
    private RecyclerView mRvView;
    private LocalVideoPresenter mPresenter;

    /**
     * Reads mPresenter only at click time, so it relies on initPresenter having run in
     * onCreateView before any item can be tapped.
     */
    private LocalVideoAdapter.OnItemClickListener mOnMoreMotionClickListener = new LocalVideoAdapter.OnItemClickListener() {
        @Override
        public void onClick(MediaBean bean) {
            mPresenter.onMediaClick(bean);
        }
    };


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is created in initView before the presenter is built. The presenter's
        // constructor starts the video search, and its results are delivered through updateData,
        // which uses mAdapter.
        View view = inflater.inflate(R.layout.fragment_local_video_layout, container, false);
        initView(view);
        initPresenter();
        return view;
    }

    private void initView(View view) {
        mDeleteConfirm = (Button) view.findViewById(R.id.camera_video_delete_confirm);
        mRvView = (RecyclerView) view.findViewById(R.id.rcv_videos);
        initRecycleView();
    }


    private void initPresenter() {
        mPresenter = new LocalVideoPresenter(getContext(), this);
    }

    private void initRecycleView() {
        mAdapter = new LocalVideoAdapter(getContext(), mOnMoreMotionClickListener);
        mRvView.setAdapter(mAdapter);
        // Two items per row, scrolling vertically.
        GridLayoutManager gl = new GridLayoutManager(getContext(), 2);
        gl.setOrientation(LinearLayoutManager.VERTICAL);
        mRvView.setLayoutManager(gl);
    }


    @Override
    public void updateData(List<MediaBean> list) {
        // Hands the new list to the adapter, then redraws every row rather than computing a diff.
        mAdapter.updateData(list);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void changeSelectModel(boolean isSelect) {
        // In select mode the button is shown and its clicks are routed to rxOnClick. Leaving
        // select mode hides it and passes a null callback to RXClickUtils. The presenter is told
        // in both cases so the model can switch mode and, when leaving, clear the pending
        // selection.
        if (isSelect) {
            mDeleteConfirm.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mDeleteConfirm, this);
        } else {
            mDeleteConfirm.setVisibility(View.GONE);
            RXClickUtils.clickView(mDeleteConfirm, null);
        }

        mPresenter.onSelect(isSelect);
    }

    @Override
    public void updateDeleteFileCount(int count) {
        // For a count of 3 the label becomes the confirm_delete text followed by " (3)". The
        // adapter is refreshed too, so the selection markers on the items are redrawn.
        String str = getString(R.string.confirm_delete) + " (" + count + ")";
        mDeleteConfirm.setText(str);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void rxOnClick(View view) {
        // Deletes whatever videos are pending in the model at this moment. The shrunken list
        // arrives later through updateData once the deletion finishes.
        mPresenter.deleteVideo();
    }


    @Override
    public void gotoActivity(Intent intent) {
        // Starts the intent the presenter built for opening a video, using request code 0.
        ActivityUtils.startActivityForResult(getActivity(), intent, 0, 0, false);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
