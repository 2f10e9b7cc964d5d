/*
 * Gives a child row press feedback through the ChildItemHolder stored as the view's tag. A touch
 * down applies the selected look and a long press expands the holder. On release or cancel the
 * holder collapses if it was long-pressed, and the background resets.
 */
package live.cupcake.android.netwa.statistics.ui.view.listener;

import android.view.MotionEvent;
import android.view.View;

import live.cupcake.android.netwa.statistics.ui.timeline.holder.ChildItemHolder;

public class PressHandler implements View.OnLongClickListener, View.OnTouchListener {
    private boolean longPressed;
    private ChildItemHolder actions;

    public PressHandler(View view) {
        // The tag must already be a ChildItemHolder when this is constructed, or the cast fails.
        this.actions = (ChildItemHolder) view.getTag();
        view.setOnTouchListener(this);
        view.setOnLongClickListener(this);
    }

    private void endLongPress() {
        actions.collapse();
    }

    private void startLongPress() {
        actions.expand();
    }

    private void onPress() {
        actions.applySelected();
    }

    private void onRelease() {
        actions.resetBackground();
    }

    @Override
    public boolean onLongClick(View v) {
        longPressed = true;
        startLongPress();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                onPress();
                break;

            }
            // Cancel falls through to the up handling, so an aborted gesture also ends the long
            // press.
            case MotionEvent.ACTION_CANCEL: ;
            case MotionEvent.ACTION_UP:

                if (longPressed) {
                    endLongPress();
                    longPressed = false;
                }
                onRelease();
        }
        // false leaves the event to the view, so long-click detection still runs.
        return false;
    }
}
