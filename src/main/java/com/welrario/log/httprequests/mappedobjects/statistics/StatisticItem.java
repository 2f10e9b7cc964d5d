/*
 * The fields are public and mutable, and Gson fills them by name with no getters.
 */
package com.welrario.log.httprequests.mappedobjects.statistics;

/**
 * One online interval of a profile's statistics, in Unix seconds; 0 where the server has none.
 */
public class StatisticItem {

    public long begin;

    public long end;
}
