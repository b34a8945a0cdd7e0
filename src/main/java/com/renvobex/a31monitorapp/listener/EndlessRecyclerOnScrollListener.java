/*
 * onScrolled records whether the latest scroll step moved toward the end of the list, and
 * onScrollStateChanged acts on that record when scrolling stops, then clears it.
 */
package com.renvobex.a31monitorapp.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when a scroll downwards comes to rest with the last item fully shown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    //最近一次滑动是否向下(向列表末尾)
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Requires a LinearLayoutManager. With 20 items the last is position 19, so loading
            // fires only when position 19 is entirely on screen.
            if (isSlidingUpward && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                onLoadMore();
            }
            //每次滑动停止只触发一次
            isSlidingUpward = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last step counts: a final upward nudge before rest sets this false.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
