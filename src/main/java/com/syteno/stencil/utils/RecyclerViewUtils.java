package com.syteno.stencil.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sets up vertical lists.
 */
public class RecyclerViewUtils {

    /** A vertical list whose size does not depend on its items. */
    public static void initRecycler(RecyclerView recyclerView) {
        initRecyclerWithoutFixed(recyclerView);
        recyclerView.setHasFixedSize(true);
    }

    public static void initRecyclerWithoutFixed(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
}
