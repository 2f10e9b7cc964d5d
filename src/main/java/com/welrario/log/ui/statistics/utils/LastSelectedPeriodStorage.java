package com.welrario.log.ui.statistics.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.annotations.EBean;

/**
 * Класс-контейнер. Хранит последний выбранный период (поле isDay) в памяти и в SharedPreferences.
 */
@EBean(scope = EBean.Scope.Singleton)
public class LastSelectedPeriodStorage {
    private static final String PREF_NAME = "LAST_PERIOD_STORAGE";
    private static final String LAST_PERIOD = "LAST_PERIOD";

    private Boolean isDay;

    /**
     * commit is synchronous, so the file is cleared before this returns; the in-memory isDay of an
     * existing instance is not reset.
     */
    @SuppressLint("ApplySharedPref")
    public static void clearLastSelectedPeriodStorage(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        settings.edit().clear().commit();
    }

    /**
     * Сохранить выбранный период.
     *
     * @param context   Context.
     * @param isDay     True, если выбран день.
     */
    public void savePeriod(Context context, boolean isDay) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(LAST_PERIOD, isDay);
        // apply writes in the background; the field is set right away, so getLastPeriod reflects
        // the change at once.
        editor.apply();
        this.isDay = isDay;
    }

    /**
     * Возвращает последний сохраненный период.
     *
     * @param context   Context.
     * @return Возвращает True, если день (по умолчанию True).
     */
    public boolean getLastPeriod(Context context) {
        // Reads preferences only once; after that the cached value is used. If nothing is stored,
        // the default is day (true).
        if (isDay == null) {
            SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            isDay = settings.getBoolean(LAST_PERIOD, true);
        }
        return this.isDay;
    }
}
