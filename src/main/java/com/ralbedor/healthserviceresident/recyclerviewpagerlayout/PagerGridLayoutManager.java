/*
 * Lays out items in pages of rows × columns cells, with pages side by side horizontally or stacked
 * vertically. Each item's rectangle is computed from its index in page coordinates. On every
 * layout or scroll, fill lays out only the items whose rectangle meets the visible page window,
 * shifted by the current scroll offset. The offset is clamped between the first and last page. A
 * PageListener hears when the page count or the current page changes, and the current page is
 * recomputed after layout and when scrolling stops.
 */
package com.ralbedor.healthserviceresident.recyclerviewpagerlayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分页网格布局：每页 rows 行 columns 列，按页横向（或纵向）排开
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    /**
     * Items per page; with 2 rows and 3 columns each page holds 6.
     */
    private final int mOnePageSize;
    /**
     * Scroll offset in pixels along the paging axis; the other axis stays 0.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * -1 means not yet computed, so the first real count or page always differs and is reported.
     */
    private int mPageCount = -1;
    private int mCurrentPage = -1;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
        mOnePageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** 第 position 个条目在全部页面中的位置 */
    Rect itemRect(int position) {
        // Example: 2 rows, 3 columns, a 600×400 page and position 8 give page 1, index 2 and
        // 200×200 cells. Left is 2 × 200 = 400 and top is 0; horizontally, left becomes 400 + 600
        // = 1000, so the rect is (1000, 0, 1200, 200). Integer division drops leftover pixels.
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int itemWidth = pageWidth() / mColumns;
        int itemHeight = pageHeight() / mRows;
        int left = (index % mColumns) * itemWidth;
        int top = (index / mColumns) * itemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * pageWidth();
        } else {
            top += page * pageHeight();
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // An empty adapter clears every view and reports 0 pages.
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            return;
        }
        // Pre-layout passes and a page with no size are skipped, since cell sizes would be 0 or
        // negative.
        if (state.isPreLayout() || pageWidth() <= 0 || pageHeight() <= 0) {
            return;
        }
        // Rounds up: 13 items at 6 per page gives (13 + 5) / 6 = 3 pages.
        setPageCount((getItemCount() + mOnePageSize - 1) / mOnePageSize);
        // If items were removed, the old offset may now lie past the last page; it is pulled back
        // before filling.
        mOffsetX = Math.min(mOffsetX, maxOffsetX());
        mOffsetY = Math.min(mOffsetY, maxOffsetY());
        fill(recycler);
        setCurrentPage(currentPage());
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every view goes to scrap first, and only the items in view are re-added, so views that
        // scroll out get recycled.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + pageWidth(), mOffsetY + pageHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRect(i);
            // Items only partly in view during a scroll are still laid out.
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space is chosen so the size left to the child equals its cell size.
            measureChildWithMargins(child, pageWidth() - rect.width(), pageHeight() - rect.height());
            // Page coordinates become screen coordinates by subtracting the scroll offset and
            // adding the padding.
            layoutDecorated(child, rect.left - mOffsetX + getPaddingLeft(), rect.top - mOffsetY + getPaddingTop(),
                    rect.right - mOffsetX + getPaddingLeft(), rect.bottom - mOffsetY + getPaddingTop());
        }
    }

    private int maxOffsetX() {
        // The last page starts here; 3 pages of width 600 give 1200. Before the page count is
        // known it is -1, and max then gives 0.
        return mOrientation == HORIZONTAL ? Math.max(0, (mPageCount - 1) * pageWidth()) : 0;
    }

    private int maxOffsetY() {
        return mOrientation == VERTICAL ? Math.max(0, (mPageCount - 1) * pageHeight()) : 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the new offset. At offset 1100 with max 1200, dx 300 moves only 100 and returns
        // 100, so RecyclerView can tell it has hit the edge.
        int target = Math.max(0, Math.min(maxOffsetX(), mOffsetX + dx));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffsetY(), mOffsetY + dy));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The page is reported only once scrolling stops, not at every frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            setCurrentPage(currentPage());
        }
    }

    /** 当前偏移量所在的页 */
    int currentPage() {
        int size = mOrientation == HORIZONTAL ? pageWidth() : pageHeight();
        int offset = mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
        // Rounds to the nearest page: offset 350 on a page 600 wide gives (350 + 300) / 600 = 1.
        return size <= 0 ? 0 : (offset + size / 2) / size;
    }

    /** 从当前位置滑到 page 页首需要的距离 */
    int[] distanceToPage(int page) {
        if (mOrientation == HORIZONTAL) {
            // Negative when the target page lies before the current offset.
            return new int[]{page * pageWidth() - mOffsetX, 0};
        }
        return new int[]{0, page * pageHeight() - mOffsetY};
    }

    int getPageCount() {
        // Reports 0 before the first layout sets a real count.
        return Math.max(mPageCount, 0);
    }

    int getOnePageSize() {
        return mOnePageSize;
    }

    private void setPageCount(int pageCount) {
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    private void setCurrentPage(int page) {
        // Pages at or beyond the count are ignored, so no page is selected while the count is
        // still 0.
        if (page != mCurrentPage && page < getPageCount()) {
            mCurrentPage = page;
            if (mPageListener != null) {
                mPageListener.onPageSelect(page);
            }
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
