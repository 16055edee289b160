/*
 * On each scroll event, checks whether the list moved down far enough to show its last row and, if
 * the adapter is not already loading, asks it for the next page.
 */
package com.tuya.smart.personal.base.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;

/** Asks the message list's adapter for the next page when the last row scrolls into view. */
public class LoadMoreScrollerListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    public LoadMoreScrollerListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Reads the adapter and layout manager from the list given at construction, not from the
        // rv argument, and casts them; the list must use a MessageCommonAdapter and a
        // LinearLayoutManager.
        MessageCommonAdapter adapter = (MessageCommonAdapter) recyclerView.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // dy > 0 keeps upward scrolls from loading; e.g. with 20 rows the call fires once position
        // 19 is visible, and isLoading stops repeat calls while a page is on its way.
        if (dy > 0 && adapter != null && !adapter.isLoading()
                && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            adapter.loadMoreData();
        }
    }
}
