/*
 * Draws a divider drawable along the bottom edge of each visible list row and reserves that much
 * space below every item. Rows that the shared ItemDecorationManager marks as selected or dragged
 * get no divider, and neither does the row directly above a selected one, so a highlighted row has
 * no line on either edge. The constructor loads a left inset and the divider drawable once. onDraw
 * hands each frame to drawLine, and getItemOffsets makes room for the same height that drawLine
 * paints.
 */
package com.welrario.log.ui.profilelist.list.dividerdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.welrario.log.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Shared with the code that selects and drags rows; it is only read here, during drawing.
     */
    private ItemDecorationManager itemDecorationManager;

    /**
     * Left inset in pixels added to the divider's left edge, so lines start indented from the
     * row's left side.
     */
    private int dividerLeftPadding;

    private Drawable mDivider;

    /**
     * Reused for every child on each draw pass instead of allocating a new Rect per row.
     */
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, ItemDecorationManager itemDecorationManager) {
        this.itemDecorationManager = itemDecorationManager;

        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        dividerLeftPadding = context.getResources().getDimensionPixelSize(R.dimen.feed_divider_padding_left);

        mDivider = ContextCompat.getDrawable(context, R.drawable.item_divider);
        typedArray.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // ContextCompat.getDrawable can return null, and without a layout manager there are no
        // laid-out rows, so nothing is drawn in either case.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawLine(c, parent);
    }

    private void drawLine(Canvas canvas, RecyclerView parent) {
        // The clipRect below changes the canvas for this pass only; the matching restore at the
        // end keeps that clip from affecting later drawing.
        canvas.save();
        final int left;
        final int right;

        // When the list clips to its padding, dividers are kept inside the content area and the
        // canvas is clipped, so a row scrolled partly under the padding cannot paint its line over
        // it.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + dividerLeftPadding;
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = dividerLeftPadding;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (itemDecorationManager.isItemSelected(child) || itemDecorationManager.isItemDragged(child)) {
                continue;
            }
            // A divider sits at the bottom of its own row, so skipping the row above a selected
            // one removes the line at the selected row's top edge; the last child has no next row
            // to check.
            if (i < childCount - 1 && itemDecorationManager.isItemSelected(parent.getChildAt(i + 1))) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY makes the line move with a row that is animating or being
            // dragged, e.g. bounds bottom 200 and translationY 12.4 give bottom 212 and top 212
            // minus the drawable height.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The bottom offset equals the height drawn in drawLine, so the line fills reserved space
        // and does not overlap the next row.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
