/*
 * Wraps the view of one child row in the expandable interval table. getView inflates the row and
 * caches its views, so it must run before bind, select, showMore or the position getters, which
 * all use those cached fields. bind fills the short and full texts. From the PositionHolder, bind
 * also picks the last-row or normal background and height, and select and unselect later reuse
 * that same last-child flag. showMore and showLess switch between the two texts through
 * CrossFadeView.
 */
package com.welrario.log.ui.statistics.intervaltable.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.common.LayoutCalculator;
import com.welrario.log.model.interval.Interval;
import live.cupcake.android.netwa.statistics.ui.view.CrossFadeView;
import com.welrario.log.ui.statistics.intervaltable.utils.PositionHolder;

/**
 * Класс - обертка вьюхи дочернего элемента экспандабл листа
 */
public class ChildItem {
    private TextView title;
    private TextView titleExpanded;
    private CrossFadeView childContainer;
    private PositionHolder positionHolder;
    private LayoutCalculator calculator = new LayoutCalculator();
    /**
     * Tracks which of the two texts is showing, so repeated showMore or showLess calls do not fade
     * again.
     */
    private boolean isExpanded = false;

    public View getView(Context context, ViewGroup container, boolean isLast) {
        View view = LayoutInflater.from(context).inflate(R.layout.table_child, container, false);
        title = view.findViewById(R.id.interval_child_item_title);
        titleExpanded = view.findViewById(R.id.interval_child_item_title_more);
        childContainer = view.findViewById(R.id.child_container);
        // Sets only the initial background; bind sets it again from the PositionHolder.
        if (isLast) {
            childContainer.setBackgroundResource(R.drawable.table_child_last);
        } else {
            childContainer.setBackgroundResource(R.drawable.table_child);
        }
        return view;
    }

    public void bind(Interval interval, PositionHolder positionHolder) {
        title.setText(interval.toStringInner());
        titleExpanded.setText(interval.toStringInnerFull());
        this.positionHolder = positionHolder;
        // Both branches set the height and the padding, so an item bound again as a normal row
        // drops the last-row sizing.
        if (positionHolder.isLastChild()) {
            childContainer.setBackgroundResource(R.drawable.table_child_last);
            setBottomHeight();
        } else {
            childContainer.setBackgroundResource(R.drawable.table_child);
            setNormalHeight();
        }
    }

    // Скорректировать вьюху, если это последний дочерний элемент
    private void setBottomHeight() {
        childContainer.getLayoutParams().height = calculator.getTableChildBottomHeight(childContainer.getContext());
        // Both texts get the same bottom padding, so they line up when cross-faded.
        title.setPadding(0, 0, 0, calculator.getTableChildBottomLineHeight(childContainer.getContext()));
        titleExpanded.setPadding(0, 0, 0, calculator.getTableChildBottomLineHeight(childContainer.getContext()));
    }

    // Скорректировать вьюху обычного дочернего элемента
    private void setNormalHeight() {
        childContainer.getLayoutParams().height = calculator.getTableChildHeight(childContainer.getContext());
        title.setPadding(0, 0, 0, 0);
        titleExpanded.setPadding(0, 0, 0, 0);
    }

    public void select() {
        // Needs bind first, because positionHolder stays null until then.
        if (positionHolder.isLastChild()) {
            childContainer.setBackgroundResource(R.drawable.table_child_last_selected);
        } else {
            childContainer.setBackgroundResource(R.drawable.table_child_selected);
        }
    }

    public void unselect() {
        if (positionHolder.isLastChild()) {
            childContainer.setBackgroundResource(R.drawable.table_child_last);
        } else {
            childContainer.setBackgroundResource(R.drawable.table_child);
        }
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setTextExpanded(String textExpanded) {
        titleExpanded.setText(textExpanded);
    }

    public void showMore() {
        // Fades only on a change from collapsed to expanded, taking 200 ms per fade.
        if (!isExpanded) {
            childContainer.crossFade(200L);
        }
        isExpanded = true;
    }

    public void showLess() {
        // Fades back only if the row is currently expanded.
        if (isExpanded) {
            childContainer.crossFade(200L);
        }
        isExpanded = false;
    }

    public TextView getTitleView() {
        return title;
    }

    public int getGroupPosition() {
        return positionHolder.getGroupPosition();
    }

    public int getChildPosition() {
        return positionHolder.getChildPosition();
    }

    public View getChildContainer() {
        return childContainer;
    }
}
