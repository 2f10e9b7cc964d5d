/*
 * AndroidAnnotations subclass of the segmented button that adds view-injection hooks. Every
 * constructor runs init_. The first onFinishInflate fires the view-changed notification before the
 * superclass method runs. The static build factories construct an instance and call
 * onFinishInflate themselves, because no layout inflater calls it for views created in code.
 */
package com.welrario.log.ui.statistics.daynightcontrol;

import android.content.Context;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SegmentedControlButton_
    extends SegmentedControlButton
    implements HasViews
{

    /**
     * Keeps the notification from firing twice if onFinishInflate is called again, for instance
     * after build has already called it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SegmentedControlButton_(Context context) {
        super(context);
        init_();
    }

    public SegmentedControlButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SegmentedControlButton_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // replaceNotifier installs the given notifier and returns the one it displaced, so the
        // nested call puts the previous global notifier back afterward.
        OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_));
    }

    public static SegmentedControlButton build(Context context) {
        SegmentedControlButton_ instance = new SegmentedControlButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SegmentedControlButton build(Context context, AttributeSet attrs) {
        SegmentedControlButton_ instance = new SegmentedControlButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SegmentedControlButton build(Context context, AttributeSet attrs, int defStyleAttr) {
        SegmentedControlButton_ instance = new SegmentedControlButton_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
