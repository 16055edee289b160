/*
 * Shows local photos and videos on two tabs that are backed by a view pager, and keeps the tab
 * strip and the pager in step with each other. A toolbar menu item toggles a select mode: the
 * activity finds the fragment currently shown and tells it the new mode, then hides the tabs while
 * select mode is on so the user cannot switch pages. The activity registers itself with
 * CameraConstant when it is created and unregisters when it is destroyed.
 */
package com.tuya.smart.camera.local.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.adapter.LocalPagerAdapter;
import com.tuya.smart.camera.local.fragment.LocalVideoFragment;
import com.tuya.smart.camera.local.fragment.PhotoFragment;
import com.tuya.smart.camera.utils.CameraConstant;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

public class LocalPhotoOrVideoActivity extends BaseActivity {
    private final static String TAG = "LocalPhotoOrVideoActivity";

    private TabLayout mLayout;
    private ViewPager mPager;
    private LocalPagerAdapter mAdapter;
    private TextView mTBtitleView;
    /**
     * Select-mode flag, flipped on each menu tap and passed to the visible fragment. It starts as
     * false.
     */
    private boolean isSelected;

    public static Intent getLocalPhotoOrVideoActivityIntent(Context context) {
        return new Intent(context, LocalPhotoOrVideoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo_or_video);
        // Paired with detachActivity in onDestroy; both calls must stay so that each registration
        // is removed again.
        CameraConstant.attachActivity(this);
        initToolbar();
        initView();
    }

    private void initView() {
        mLayout = (TabLayout) findViewById(R.id.tab_layout);
        mPager = (ViewPager) findViewById(R.id.pager);
        // Tabs are added before the adapter is built because their count decides how many pages
        // the adapter gets (two here).
        mLayout.addTab(mLayout.newTab().setText("照片"));
        mLayout.addTab(mLayout.newTab().setText("视频"));
        mAdapter = new LocalPagerAdapter(getSupportFragmentManager(),mLayout.getTabCount());
        mPager.setAdapter(mAdapter);
        // The pager listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, so the two stay in step in both directions.
        mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mLayout));
        mLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraConstant.detachActivity(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundResource(R.color.camera_bg_color);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(R.string.ipc_panel_button_photos);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        // Each tap flips isSelected, so the first tap turns select mode on and the second turns it
        // off.
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //点击时让fragment进入编辑模式
                isSelected = !isSelected;
                // Only the photo and video fragments are told about the mode; if no fragment is
                // found, the flag and the tab visibility still change.
                Fragment fragment = getVisibleFragment() ;
                if(fragment != null && fragment instanceof PhotoFragment){
                    ((PhotoFragment) fragment).changeSelectModel(isSelected);
                }else if(fragment != null && fragment instanceof LocalVideoFragment){
                    ((LocalVideoFragment) fragment).changeSelectModel(isSelected);
                }
                // Hiding the tabs while selecting stops tab taps from changing pages, so the
                // selection stays within the current fragment.
                if(isSelected){
                    mLayout.setVisibility(View.GONE);
                }else{
                    mLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * 获取当前显示的fragment
     */
    public Fragment getVisibleFragment() {
        // Returns the first fragment whose user-visible hint is true, or null if none is visible.
        // The result therefore depends on the pager adapter setting that hint on the page it
        // shows.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getUserVisibleHint())
                return fragment;
        }
        return null;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
