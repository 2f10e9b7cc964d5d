/*
 * RecyclerView that clips its canvas to a rounded rectangle inset from the current clip bounds,
 * using a 16 dp radius and a 1 dp inset converted by ViewVisibility.dpToPx. Every constructor
 * funnels into the three-argument one, which allocates the clipping objects once; onDraw then
 * rebuilds the path on each pass.
 */
package com.brinevex.brinevex.trackingProfiles.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brinevex.brinevex.utils.view.ViewVisibility;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClippedBackgroundRecyclerView extends RecyclerView {

    /**
     * Path, Rect and RectF are allocated once and reused, so onDraw creates no objects per frame.
     */
    private final Path clipPath;

    private final Rect clipBounds;

    private final RectF clipRect;

    private float cornerRadius;

    private float inset;

    public ClippedBackgroundRecyclerView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyle with 0; the
     * one-argument constructor passes 6 to default both, and the two-argument one passes 4 to keep
     * its attributes.
     */
    public ClippedBackgroundRecyclerView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    public ClippedBackgroundRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ClippedBackgroundRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.clipPath = new Path();
        this.clipBounds = new Rect();
        this.clipRect = new RectF();
        this.cornerRadius = ViewVisibility.dpToPx(16.0F);
        this.inset = ViewVisibility.dpToPx(1.0F);
        // Path clipping needs a software layer on older API levels
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(1, null);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        canvas.getClipBounds(this.clipBounds);
        RectF rectF = this.clipRect;
        Rect rect = this.clipBounds;
        // Example: if dpToPx(1) gives 2 px and the clip bounds are (0,0,200,100), the rectangle
        // becomes left 2, top 2, right 198, bottom 98.
        rectF.top = rect.top + this.inset;
        rectF.left = rect.left + this.inset;
        rectF.right = rect.right - this.inset;
        rectF.bottom = rect.bottom - this.inset;
        // reset drops the previous frame's shape; without it, each draw would add another rounded
        // rectangle to the same path.
        this.clipPath.reset();
        this.clipPath.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        canvas.clipPath(this.clipPath);
    }
}
