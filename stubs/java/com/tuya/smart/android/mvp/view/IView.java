// Stand-in for the vendor SDK's MVP view: the interface that page views extend.
package com.tuya.smart.android.mvp.view;

public interface IView {

    void showToast(String message);

    void showToast(int resId);
}
