/*
 * Gives one interval row press feedback and a hold-to-reveal detail view. Touch down highlights
 * the ChildItem stored as the view's tag, a long press shows its extra information, and the
 * following up or cancel event hides the information and clears the highlight. The constructor
 * registers the instance on the view, so creating it is enough to wire the row.
 */
package com.welrario.log.ui.statistics.intervaltable.interactors;

import android.view.MotionEvent;
import android.view.View;

import live.cupcake.android.netwa.statistics.ui.view.AnimatedExpandableListView;
import com.welrario.log.ui.statistics.intervaltable.viewholders.ChildItem;

public class ChildInteractor implements View.OnLongClickListener, View.OnTouchListener {
    private final AnimatedExpandableListView intervalListView;
    private ChildItem childItem;
    private boolean longClickPerformed;

    public ChildInteractor(AnimatedExpandableListView intervalListView, View intervalView) {
        this.intervalListView = intervalListView;
        // The view must already carry its ChildItem as tag; IntervalAdapter sets the tag before
        // constructing this.
        this.childItem = (ChildItem) intervalView.getTag();
        intervalView.setOnTouchListener(this);
        intervalView.setOnLongClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectItem();
                // Returning false leaves the event to the view, so long-press detection still
                // runs.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The extra information is hidden only if a long press actually opened it.
                if (longClickPerformed) {
                    hideMoreInformation();
                    this.longClickPerformed = false;
                }
                unselectItem();
                return false;
            default:
                return false;
        }
    }

    private void selectItem() {
        childItem.select();
    }

    private void unselectItem() {
        childItem.unselect();
    }

    @Override
    public boolean onLongClick(View v) {
        longClickPerformed = true;
        showMoreInformation();
        return true;
    }

    private void showMoreInformation() {
        childItem.showMore();
    }

    private void hideMoreInformation() {
        childItem.showLess();
    }
}
