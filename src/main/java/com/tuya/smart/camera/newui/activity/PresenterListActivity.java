/*
 * Hands a settings list to a ListPresenter that the subclass makes in createPresenter once the
 * base layout exists. Every tap, tick and switch from the rows is forwarded unchanged. The
 * presenter's onDestroy runs before the page's own teardown.
 */
package com.tuya.smart.camera.newui.activity;

import android.os.Bundle;

import com.tuya.smart.camera.newui.view.IBaseListView;

/**
 * A settings list whose rows are handled by its presenter.
 */
public abstract class PresenterListActivity extends BaseListActivity {

    /** A settings page's presenter: what the rows' taps, ticks and switches do. */
    public interface ListPresenter {
        void onClick(String id);

        void onChecked(String id, boolean isChecked);

        void onSwitched(String id, boolean isChecked);

        void onDestroy();
    }

    private ListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the list, adapter and loading view exist when the
        // presenter starts drawing. Passing this gives the presenter the IBaseListView.
        mPresenter = createPresenter(this);
    }

    abstract ListPresenter createPresenter(IBaseListView view);

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
