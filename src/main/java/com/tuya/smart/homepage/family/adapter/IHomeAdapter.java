package com.tuya.smart.homepage.family.adapter;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * The device list of one room of the home page.
 */
public interface IHomeAdapter<T> {

    void setData(List<T> data);

    void setPresenter(BasePresenter presenter);

    void onDestroy();
}
