/*
 * Callback that receives the index of a newly selected item.
 */
package com.welrario.log.ui.statistics.datepicker.loop;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
