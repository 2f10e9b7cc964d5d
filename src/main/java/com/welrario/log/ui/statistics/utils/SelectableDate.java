package com.welrario.log.ui.statistics.utils;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.model.interval.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Класс, инкапсулирующий в себе работу с датами
 */
public class SelectableDate {

    /**
     * Static and written by getSelectableDateArray; every call overwrites it.
     */
    private static int MAX_DAY_OFFSET;
    private SimpleDateFormat PATTERN;


    private Calendar calendar;

    public SelectableDate(Calendar calendar){
        this.calendar = calendar;
        Locale locale = new Locale(App.getInstance().getString(R.string.locale));
        PATTERN = new SimpleDateFormat(App.getInstance().getString(R.string.picker_pattern), locale);
    }

    // Возвращает список дат подряд, заканчивающийся датой из CalendarUtils.getCalendar():
    // 28 дней, если текущий месяц — март, иначе 30 дней.
    // Так в диапазоне не повторяются дни месяца, по которым сравниваются isToday и isYesterday.
    public static List<SelectableDate> getSelectableDateArray(){
        List<SelectableDate> array = new ArrayList<>();
        Calendar calendar = CalendarUtils.getCalendar();
        // Subtracts one day less than the count, so the last date in the list is the current day.
        if (calendar.get(Calendar.MONTH) == Calendar.MARCH){
            MAX_DAY_OFFSET = 28;
            calendar.add(Calendar.DAY_OF_MONTH, -27);
        } else {
            MAX_DAY_OFFSET = 30;
            calendar.add(Calendar.DAY_OF_MONTH, -29);
        }
        for (int i = 0; i < MAX_DAY_OFFSET; i++){
            // Each entry gets a clone, because the shared calendar keeps being advanced.
            array.add(new SelectableDate((Calendar) calendar.clone()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return array;
    }

    // Получить отформатированную дату
    public String getPrintableDate() {
        if (isToday()) {
            return App.getInstance().getApplicationContext().getResources().getString(R.string.today_date);
        } else {
            if (isYesterday()) {
                return App.getInstance().getApplicationContext().getResources().getString(R.string.yesterday_date);
            }
        }
        return PATTERN.format(calendar.getTime());
    }

    // Совпадает ли день месяца с сегодняшним
    private boolean isToday() {
        Calendar now = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }

    // Совпадает ли день месяца со вчерашним
    private boolean isYesterday() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }

    public Calendar getCalendar() {
        return calendar;
    }

}
