/*
 * Template base for the add-robot screens. onCreate sets the subclass layout and prepares a
 * transparent toolbar with a blue back icon and an optional title. It then calls the initPresenter
 * and initView hooks, in that order, which subclasses override.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BaseActivity;

public abstract class LeShengBaseActivity extends BaseActivity {

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutId();
        setContentView(layoutId);
        //初始化标题栏
        initToolbar();
        hideTitleBarLine();
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        initMenu();
        initPresenter();
        initView();
    }
    public void initPresenter() {
    }
    public void initView() {
    }


    private void initMenu() {
        setDisplayHomeAsUpEnabled(R.drawable.ic_back_blue, null);
        // A title id of zero or below means no title is set.
        if (getLeshengTitle() > 0) {
            setTitle(getLeshengTitle());
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract  int getLayoutId();

    protected abstract int getLeshengTitle();
}
