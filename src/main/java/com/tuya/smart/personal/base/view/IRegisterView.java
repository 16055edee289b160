/*
 * View callbacks for a typed Result from the model and a change-password request.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IRegisterView {
    void modelResult(int type, Result result);

    void gotoChangePWD();
}
