/*
 * Snaps a RecyclerView laid out by PagerGridLayoutManager so that it stops at the start of a page.
 * It finds the snap view from the manager's current page and turns a fling velocity into the first
 * item position of the next, previous or same page. The scroll distance to a page comes from the
 * manager's distanceToPage.
 */
package com.ralbedor.healthserviceresident.recyclerviewpagerlayout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 配合 PagerGridLayoutManager，滑动停止时对齐到整页
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Works out the page that holds the target view and scrolls to that page's start.
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = layoutManager.getPosition(targetView) / manager.getOnePageSize();
        return manager.distanceToPage(page);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // First item position of the page nearest the current offset; findViewByPosition gives
        // null if that item is not laid out.
        int first = manager.currentPage() * manager.getOnePageSize();
        return layoutManager.findViewByPosition(first);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Uses the velocity along the manager's scroll axis.
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.currentPage();
        // A forward fling moves one page ahead, a backward fling one page back, and zero velocity
        // stays put. Both are clamped, so on page 2 of 3 a forward fling stays on 2.
        if (velocity > 0) {
            page = Math.min(page + 1, manager.getPageCount() - 1);
        } else if (velocity < 0) {
            page = Math.max(page - 1, 0);
        }
        // Returns the first item of the chosen page as the snap target.
        return page * manager.getOnePageSize();
    }
}
