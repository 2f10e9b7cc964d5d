/*
 * Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no
 * registry serves here. Tells the bounce effect whether a list is at its very top or end.
 */
package me.everything.android.ui.overscroll.adapters;

import android.widget.AbsListView;

public class AbsListViewOverScrollDecorAdapter {

    private final AbsListView view;

    public AbsListViewOverScrollDecorAdapter(AbsListView view) {
        this.view = view;
    }

    public AbsListView getView() {
        return view;
    }

    /**
     * An empty list counts as at both ends here, unlike the library's adapter.
     */
    public boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
