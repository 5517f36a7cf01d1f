/*
 * Measures a grid RecyclerView to fit its content by measuring every item instead of filling the
 * parent. onMeasure walks the items in adapter order, groups them into lines of spanCount items,
 * and adds up the line sizes. measureScrapChild does the per-item work and writes into the shared
 * measuredSize array, which onMeasure reads right after each call. Auto-measure is switched off so
 * that RecyclerView relies on this onMeasure.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch pair holding width then height, overwritten by each measureScrapChild call.
     */
    private int[] measuredSize = new int[2];

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * With auto-measure on, RecyclerView calls onMeasure before it has counted the items, so the
     * first item lookup fails; off, it counts them first and keeps the size measured here.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        int spanCount = this.getSpanCount();

        int lineWidth = 0;
        int lineHeight = 0;

        // Sum up the size of every line so the grid wraps its content
        for(int i = 0; i < getItemCount(); ++i) {
            this.measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), this.measuredSize);
            // The first item of a line resets the running size. In a vertical grid, later items
            // add their widths side by side and keep the tallest height; in a horizontal grid the
            // roles swap. With spanCount 3, a vertical grid, items 100 wide and 40, 60, 50 and 30
            // high, the first line is 300 by 60 and the second is 100 by 30.
            if (i % spanCount == 0) {
                lineWidth = this.measuredSize[0];
                lineHeight = this.measuredSize[1];
            } else if (this.getOrientation() == VERTICAL) {
                lineWidth += this.measuredSize[0];
                lineHeight = Math.max(lineHeight, this.measuredSize[1]);
            } else {
                lineWidth = Math.max(lineWidth, this.measuredSize[0]);
                lineHeight += this.measuredSize[1];
            }

            // A line closes at its last span or at the final item, so a short last line still
            // counts. For the example above, the grid comes to width max(300, 100) = 300 and
            // height 60 + 30 = 90.
            if (i % spanCount == spanCount - 1 || i == getItemCount() - 1) {
                if (this.getOrientation() == VERTICAL) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                } else {
                    width += lineWidth;
                    height = Math.max(height, lineHeight);
                }
            }
        }

        switch(widthMode) {
            // AT_MOST caps the content size at the spec size. UNSPECIFIED keeps the content
            // size. EXACTLY takes the spec size.
            case View.MeasureSpec.AT_MOST:
                width = Math.min(widthSize, width);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            default:
                width = widthSize;
        }

        // Height is clamped with the same three rules as width.
        switch(heightMode) {
            case View.MeasureSpec.AT_MOST:
                height = Math.min(heightSize, height);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
            default:
                height = heightSize;
        }

        this.setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // getViewForPosition binds the item through the adapter, so every item is created and
        // bound once per measure pass, and recycleView hands it back afterwards.
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)view.getLayoutParams();
            // The RecyclerView's padding is taken off the available space, and the item's own
            // layout width and height decide the child spec.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins and item decoration insets are added so that the line sums match the space
            // each item takes in layout.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            Rect decorRect = new Rect();
            this.calculateItemDecorationsForChild(view, decorRect);
            measuredDimension[0] += decorRect.left;
            measuredDimension[0] += decorRect.right;
            measuredDimension[1] += decorRect.top;
            measuredDimension[1] += decorRect.bottom;
            recycler.recycleView(view);
        }

    }
}
