/*
 * A ConstraintLayout that reports every touch event passed to dispatchTouchEvent to an optional
 * listener before the normal dispatch. Because the listener runs before children get the event, it
 * sees touches even when a child goes on to consume them. The listener cannot consume or change an
 * event, since the result always comes from the superclass dispatch.
 */
package com.welrario.log.ui.profilelist.list.views;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchInterceptorConstraintLayout extends ConstraintLayout {

    @Nullable
    private DispatchTouchListener listener;

    public TouchInterceptorConstraintLayout(Context context) {
        super(context);
    }

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null stops the reporting.
     */
    public void setListener(@Nullable DispatchTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface DispatchTouchListener {
        void onTouch(MotionEvent ev);
    }
}
