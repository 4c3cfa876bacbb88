/*
 * Reads the divider drawable from the theme once, then draws it after the rows on each frame. It
 * spans the list's padded width and sits just below each visible row's bottom margin.
 */
package com.quatara.Quartun.AppUsage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) under every row but the last. The
 * support RecyclerView is imported, which hides this package's own RecyclerView here.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerDecoration(Context context) {
        // TypedArray gives null when the theme defines no list divider; onDrawOver then returns
        // without drawing.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || parent.getAdapter() == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // This is compared with adapter positions, not child indexes, so the divider is skipped
        // only when the last item is on screen. With 5 items, position 4 gets none.
        int lastPosition = parent.getAdapter().getItemCount() - 1;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // No item offsets are added, so without a bottom margin the divider is painted over
            // the top of the next row.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
