/*
 * Builds the album's tabs for a ViewPager. Position 0 yields a new PhotoFragment and every other
 * position a LocalVideoFragment. The page count comes from the caller and is not fixed at two.
 */
package com.tuya.smart.camera.local.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tuya.smart.camera.local.fragment.LocalVideoFragment;
import com.tuya.smart.camera.local.fragment.PhotoFragment;

/** The album's pages: pictures first, then videos. */
public class LocalPagerAdapter extends FragmentPagerAdapter {

    private final int mCount;

    public LocalPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a video page, so a count of 3 would show two video tabs.
        return position == 0 ? new PhotoFragment() : new LocalVideoFragment();
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
