/*
 * Shows a list of day labels as a vertical wheel and centres the row that the scroll offset points
 * at. setData fills in the labels. A drag changes offset directly. When a drag ends or scrollBy is
 * called, settle animates offset to the nearest whole row, and once that animation finishes
 * without being cancelled, a selection callback is posted. Each drag, new settle or
 * setCurrentPosition first cancels the running animation through reset, so only one animator
 * writes offset at a time.
 */
package live.cupcake.android.netwa.statistics.ui.view.loop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrario.log.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimePoint;
import live.cupcake.android.utils.display.Dimens;

/**
 * The date wheel: the days one under another, dragged or flung up and down. It settles on the day
 * nearest its middle line and then tells its listener.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    /**
     * Read when a settle animation ends; while it is null, finished settles are not reported.
     */
    OnItemSelectedListener onItemSelectedListener;
    private final List<String> items = new ArrayList<>();
    /**
     * Every row is this tall, and offset divided by it gives the fractional index: with 72px rows,
     * offset 180 is 2.5 and rounds to row 3.
     */
    private final float itemHeight = Dimens.dp(36f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;
    // Scroll position in pixels: the middle item's index times itemHeight.
    private float offset;
    /**
     * Holds the y of the previous touch event. Each ACTION_MOVE scrolls by the difference, so a
     * finger moving up (smaller y) raises offset and brings later rows to the middle.
     */
    private float lastY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Dimens.sp(18f));
    }

    /**
     * Replaces all labels, one per TimePoint in list order. offset is left as it is;
     * getSelectedItem and the next settle clamp it to the new range.
     */
    public void setData(List<TimePoint> dates, SimpleDateFormat format) {
        items.clear();
        for (TimePoint date : dates) {
            items.add(date.formatDay(getContext(), format));
        }
        invalidate();
    }

    public void setOnItemChangedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * -1 while there are no items.
     */
    public int getSelectedItem() {
        // Rounds to the nearest row and clamps it into the list: offset 100 with 72px rows is
        // 1.39, which gives index 1.
        return items.isEmpty() ? -1 : clamp(Math.round(offset / itemHeight));
    }

    public void setCurrentPosition(int position) {
        reset();
        // Jumps without animation and without notifying the listener. An out-of-range position is
        // clamped, so 10 in a 4-item list lands on index 3.
        offset = items.isEmpty() ? 0 : clamp(position) * itemHeight;
        invalidate();
    }

    /**
     * Stops a running scroll where it is, without telling the listener.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
    }

    // A fling runs on a quarter of a second's travel, then settles.
    void scrollBy(float velocityY) {
        // A positive velocity lowers offset towards earlier rows: a velocity of 2000 moves the
        // target 500px before it is rounded to a row.
        settle(offset - velocityY / 4);
    }

    private int clamp(int index) {
        // For an empty list, min gives -1 and max lifts it to 0, so settling an empty wheel lands
        // on offset 0.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void settle(float target) {
        // Cancels the previous animator first; its cancelled flag keeps it from reporting a
        // selection.
        reset();
        // Animates from the current offset to the nearest clamped row over 250 ms: a target of 200
        // with 72px rows rounds to row 3, which is 216.
        animator = ValueAnimator.ofFloat(offset, clamp(Math.round(target / itemHeight)) * itemHeight).setDuration(250);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator. ValueAnimator calls onAnimationEnd after onAnimationCancel,
            // so this flag is how the end callback tells a finished settle from an interrupted
            // one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onItemSelectedListener != null) {
                    // Posted rather than called inline, so the listener runs after the animator's
                    // callback has returned.
                    post(new OnItemSelectedRunnable(LoopView.this));
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first. When its listener reports an event
        // handled, the manual drag handling below is skipped for that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // Keeps a scrolling parent from taking over the vertical drag while the finger is
                // down.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag follows the finger one to one and is clamped to 0 through
                // (size-1)*itemHeight, so 5 rows of 72px cap offset at 288.
                offset = Math.max(0, Math.min(offset + lastY - event.getY(), (items.size() - 1) * itemHeight));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps wherever the drag left the wheel to the nearest row, and reports the
                // selection once the animation finishes.
                settle(offset);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the text vertically on the view's middle. ascent is negative, so subtracting
        // half of descent plus ascent moves the baseline down by about half the text's height.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        int selected = getSelectedItem();
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(i == selected ? ContextCompat.getColor(getContext(), R.color.daisyBush) : Color.GRAY);
            // Row i is drawn i rows below the middle, minus offset, so the row at
            // offset/itemHeight sits on the middle line; rows beyond the edges are drawn and
            // clipped.
            canvas.drawText(items.get(i), getWidth() / 2f, baseline + i * itemHeight - offset, paint);
        }
    }
}
