/*
 * Passes the vertical fling velocity to loopView.scrollBy and ignores the horizontal one;
 * returning true marks the fling as consumed.
 */
package live.cupcake.android.netwa.statistics.ui.view.loop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
