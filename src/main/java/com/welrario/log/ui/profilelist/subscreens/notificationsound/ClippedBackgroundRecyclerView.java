/*
 * RecyclerView that clips its drawing to a rounded rectangle inset from the current clip bounds by
 * a stroke width. The corner radius and inset are read from dimension resources at construction.
 * Below API 18 the view switches to software layer rendering.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.welrario.log.R;

public class ClippedBackgroundRecyclerView extends RecyclerView {

    private int CORNER_RADIUS;
    private int STROKE_WIDTH;

    public ClippedBackgroundRecyclerView(Context context) {
        this(context, null);
    }

    public ClippedBackgroundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClippedBackgroundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCornersRadius(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void initCornersRadius(Context context) {
        // getDimension returns pixels as a float, and the int cast truncates, so 7.8 px becomes 7.
        CORNER_RADIUS = (int) context.getResources().getDimension(R.dimen.sound_recycler_corners);
        STROKE_WIDTH = (int) context.getResources().getDimension(R.dimen.sound_selector_stroke_width);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        final Path path = new Path();
        final Rect clipBounds = canvas.getClipBounds();
        // Each edge moves inward by the stroke width, so bounds 0,0,100,50 with a stroke of 2
        // become 2,2,98,48.
        clipBounds.top += STROKE_WIDTH;
        clipBounds.left += STROKE_WIDTH;
        clipBounds.right -= STROKE_WIDTH;
        clipBounds.bottom -= STROKE_WIDTH;
        path.addRoundRect(new RectF(clipBounds), CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        // The clip is neither saved nor restored here, so it stays on the canvas for whatever is
        // drawn on it afterwards.
        canvas.clipPath(path);
    }
}
