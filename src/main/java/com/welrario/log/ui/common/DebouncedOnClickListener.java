package com.welrario.log.ui.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when more than the given milliseconds have passed since the last one.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long minimumIntervalMillis;
    private long lastClickMillis;

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
        this.lastClickMillis = -minimumIntervalMillis - 1;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickMillis > minimumIntervalMillis) {
            lastClickMillis = now;
            onDebouncedClick(v);
        }
    }
}
