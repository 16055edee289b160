package com.tuya.smart.homepage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A card in the header of the home page's device list: inflated once, then loaded for a home.
 */
public interface IHomeHeadView {
    View inflateView(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot);

    void loadData(long ownerId);

    void destroy();
}
