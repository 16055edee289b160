package com.tuya.smart.api.base;

/**
 * The app's page base under the framework's name: see com.syteno.stencil.base.activity.BaseActivity.
 * A page's name is its class name.
 */
public class BaseActivity extends com.syteno.stencil.base.activity.BaseActivity {

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
