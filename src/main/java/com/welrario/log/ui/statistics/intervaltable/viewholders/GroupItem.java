/*
 * Wraps the view of one group row in the expandable interval table. getView inflates the row and
 * caches its views, and bind must follow before any text, time or position calls. bind shows the
 * collection's text, the first interval's full text as the expanded title, and the total duration
 * of all intervals as formatted by countIntervalTime. The background setters only swap drawables.
 * showMore and showLess cross-fade between the short and full titles once per state change. The
 * interval list field is only stored and returned here.
 */
package com.welrario.log.ui.statistics.intervaltable.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalcollection.IntervalCollection;
import live.cupcake.android.netwa.statistics.ui.view.CrossFadeView;
import com.welrario.log.ui.statistics.intervaltable.utils.PositionHolder;

import java.util.List;
import java.util.Locale;

/**
 * Класс - обертка вьюхи родительского элемента экспандабл листа
 */
public class GroupItem {
    /**
     * Tracks which title is showing, so repeated calls do not fade again.
     */
    private boolean isExpanded = false;

    private TextView textIntervalTime;

    private TextView title;

    private TextView titleExpanded;

    private CrossFadeView groupContainer;

    private PositionHolder positionHolder;

    private IntervalCollection item;

    private List<IntervalCollection> intervalList;

    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.table_group, container, false);
        title = view.findViewById(R.id.interval_group_item_title);
        titleExpanded = view.findViewById(R.id.interval_group_item_title_more);
        groupContainer = view.findViewById(R.id.group_container);
        textIntervalTime = view.findViewById(R.id.interval_time);
        return view;
    }

    // Установить данные в поля вьюхи
    public void bind(IntervalCollection item, PositionHolder positionHolder) {
        title.setText(item.toString());
        // The collection must hold at least one interval, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        titleExpanded.setText(((Interval) item.getIntervalList().get(0)).toStringInnerFull());
        this.positionHolder = positionHolder;
        this.item = item;
        showIntervalTime();
    }

    // Отобразить суммарную длительность интервалов. Заполняет TextView.
    // Вызывается в методе bind
    private void showIntervalTime() {
        // Sums end minus start in milliseconds over every interval, so intervals of 60 000 and 30
        // 000 ms give 90 000.
        long timeDiff = 0;
        Interval interval;
        for (int i = 0; i < item.getIntervalList().size(); i++) {
            interval = (Interval) item.getIntervalList().get(i);
            timeDiff += interval.getEndPoint().getTime() - interval.getStartPoint().getTime();
        }
        countIntervalTime(timeDiff);
    }

    // Детальное форматирование времени.
    private void countIntervalTime(long timeMillis) {
        // Truncates to whole seconds and then splits; minutes and seconds are remainders, while
        // hours has no upper bound.
        long timeSecs = timeMillis / 1000;
        long hours = timeSecs / 3600;
        long minutes = (timeSecs / 60) % 60;
        long seconds = timeSecs % 60;
        String interval;
        // Traces: 90 000 ms is 0h 1m 30s, which takes this branch and gives "01m 30s". 45 000 ms
        // has zero minutes and gives "45s". 120 000 ms gives "02m". 3 661 000 ms has an hour and
        // falls through to "01h 01m 01s".
        if (hours == 0 && minutes != 0 && seconds != 0) {
            interval = String.format(Locale.getDefault(), "%02dm %02ds", minutes, seconds);
        } else {
            if (minutes == 0) {
                interval = String.format(Locale.getDefault(), "%02ds", seconds);
            } else {
                if (seconds == 0) {
                    interval = String.format(Locale.getDefault(), "%02dm", minutes);
                } else {
                    if (seconds < 1){
                        interval = "> 1s";
                    } else{
                        interval = String.format(Locale.getDefault(),
                                "%02dh %02dm %02ds", hours, minutes, seconds);
                    }
                }
            }
        }
        // Drops a single leading zero, so "01m 30s" shows as "1m 30s" and "01h 01m 01s" shows as
        // "1h 01m 01s"; later zeros stay.
        textIntervalTime.setText(interval.startsWith("0") ? interval.replaceFirst("0", "") : interval);
    }


    public void setIntervalList(List<IntervalCollection> intervalList) {
        this.intervalList = intervalList;
    }

    public List<IntervalCollection> getIntervalList() {
        return intervalList;
    }

    // Обертки методов для изменения бэкграунда вьюхи
    public void setSelectedBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_selected);
    }

    public void setDefaultBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group);
    }

    public void setExpandedBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_expanded);
    }

    public void setCollapsingBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_collapsing);
    }

    public void setCollapsingWithSelectionBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_expanded);
    }

    public int getGroupPosition() {
        return positionHolder.getGroupPosition();
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setTextExpanded(String textExpanded) {
        titleExpanded.setText(textExpanded);
    }

    // Отобразить полное название интервала
    public void showMore() {
        // Fades only on a change from collapsed to expanded, taking 200 ms per fade.
        if (!isExpanded) {
            groupContainer.crossFade(200L);
        }
        isExpanded = true;
    }

    public TextView getTextIntervalTime() {
        return textIntervalTime;
    }

    // Скрыть полное название
    public void showLess() {
        if (isExpanded) {
            groupContainer.crossFade(200L);
        }
        isExpanded = false;
    }

    public TextView getTitleView() {
        return title;
    }

    public ViewGroup getGroupContainer() {
        return groupContainer;
    }
}
