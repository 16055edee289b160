// Stand-in for the vendor SDK's MVP model contract: a model releases what it holds in onDestroy.
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
