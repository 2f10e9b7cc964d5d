/*
 * Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no
 * registry serves here. Dragging a list on past its top or its end pulls the list along by a
 * fraction of the drag (1 / dragRatioForward further out, 1 / dragRatioBackward back in); on
 * release it slides back into place.
 */
package me.everything.android.ui.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements View.OnTouchListener {

    private final AbsListViewOverScrollDecorAdapter adapter;
    private final float dragRatioForward;
    private final float dragRatioBackward;
    private final DecelerateInterpolator interpolator;
    private float lastY;

    @SuppressLint("ClickableViewAccessibility")
    public VerticalOverScrollBounceEffectDecorator(AbsListViewOverScrollDecorAdapter adapter,
            float dragRatioForward, float dragRatioBackward, float decelerateFactor) {
        this.adapter = adapter;
        this.dragRatioForward = dragRatioForward;
        this.dragRatioBackward = dragRatioBackward;
        interpolator = decelerateFactor > 0 ? new DecelerateInterpolator(decelerateFactor) : new DecelerateInterpolator();
        // Only the touch listener is set here; the library's decorator also sets the list's
        // overscroll mode to OVER_SCROLL_NEVER when it attaches, which removes the platform's
        // glow.
        adapter.getView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float dy = event.getRawY() - lastY;
        lastY = event.getRawY();
        float translation = view.getTranslationY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean atStart = translation > 0 || (translation == 0 && dy > 0 && adapter.isInAbsoluteStart());
                boolean atEnd = translation < 0 || (translation == 0 && dy < 0 && adapter.isInAbsoluteEnd());
                if (!atStart && !atEnd) {
                    return false;
                }
                boolean outward = atStart == dy > 0;
                float next = translation + dy / (outward ? dragRatioForward : dragRatioBackward);
                view.setTranslationY(atStart ? Math.max(0, next) : Math.min(0, next));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (translation == 0) {
                    return false;
                }
                view.animate().translationY(0).setInterpolator(interpolator).setDuration(300);
                return true;
            default:
                return false;
        }
    }
}
