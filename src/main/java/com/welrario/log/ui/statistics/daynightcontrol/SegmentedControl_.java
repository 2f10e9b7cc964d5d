/*
 * AndroidAnnotations subclass of the segmented control that adds view-injection hooks. The
 * constructors run init_, the first onFinishInflate fires the view-changed notification before the
 * superclass method, and the build factories call onFinishInflate for views made in code.
 */
package com.welrario.log.ui.statistics.daynightcontrol;

import android.content.Context;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControl;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SegmentedControl_
    extends SegmentedControl
    implements HasViews
{

    /**
     * Ensures the notification fires once per instance even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SegmentedControl_(Context context) {
        super(context);
        init_();
    }

    public SegmentedControl_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The inner call installs this instance's notifier and returns the displaced one, which
        // the outer call puts straight back.
        OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_));
    }

    /**
     * No inflater triggers onFinishInflate for views built in code, so these factories call it.
     */
    public static SegmentedControl build(Context context) {
        SegmentedControl_ instance = new SegmentedControl_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SegmentedControl build(Context context, AttributeSet attrs) {
        SegmentedControl_ instance = new SegmentedControl_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
