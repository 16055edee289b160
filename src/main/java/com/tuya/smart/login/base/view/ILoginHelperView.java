package com.tuya.smart.login.base.view;

import android.content.Intent;

/** A template controller that takes the results of the pages its page opened. */
public interface ILoginHelperView {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
