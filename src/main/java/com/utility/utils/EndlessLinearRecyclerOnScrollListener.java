/*
 * Calls onLoadMore with the next page number when a scroll gesture ends with the last item in
 * view, at most once per gesture, tracking the previous scroll state in feed_scrollstate;
 * subclasses fetch and append that page.
 */
package com.utility.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 *  This class helps to load more data automatically when the user scrolls down in list
 */
public abstract class EndlessLinearRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessLinearRecyclerOnScrollListener.class.getSimpleName();

    private LinearLayoutManager mLinearLayoutManager;

    private boolean loading = false;
    /**
     * Starts at 1, so the first load asks for page 2.
     */
    private int current_page = 1;

    private int feed_scrollstate = RecyclerView.SCROLL_STATE_IDLE;

    public EndlessLinearRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int count = recyclerView.getChildCount();
        int total = mLinearLayoutManager.getItemCount();
        int mfirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        // Example: 10 attached children, first visible position 40 and 50 items give 50 >= 50, so
        // the end is reached.
        boolean loadMore = (count + mfirstVisibleItem) >= total;

        if (feed_scrollstate == RecyclerView.SCROLL_STATE_IDLE) {
            loading = false;
        }

        // Fires only when the previous state was dragging or settling; loading then blocks another
        // call until the state goes back to idle.
        if (!loading && loadMore && feed_scrollstate != RecyclerView.SCROLL_STATE_IDLE) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }

        feed_scrollstate = newState;

        super.onScrollStateChanged(recyclerView, newState);
    }

    public abstract void onLoadMore(int current_page);
}
