/*
 * Reads list row heights in pixels from the dimension resources of the passed Context, re-reading
 * them on every call without caching.
 */
package com.welrario.log.common;

import android.content.Context;

import com.welrario.log.R;

public class LayoutCalculator {

    /**
     * Extra height a bottom row has over a regular row; it is negative if the bottom dimension is
     * the smaller one.
     */
    public int getTableChildBottomLineHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.list_bottom_item_height)
                - context.getResources().getDimensionPixelSize(R.dimen.list_item_height);
    }

    public int getTableChildBottomHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.list_bottom_item_height);
    }

    public int getTableChildHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.list_item_height);
    }
}
