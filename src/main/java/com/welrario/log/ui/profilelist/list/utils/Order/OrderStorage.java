/*
 * Stores a profile order, a list of pids, as a JSON array in a private SharedPreferences file and
 * keeps the last saved order in a static cache. Saving updates the cache and writes in the
 * background. Reading returns the cache when it is set, otherwise it parses the stored JSON.
 * Clearing resets both the cache and the file.
 */
package com.welrario.log.ui.profilelist.list.utils.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

public class OrderStorage {

    private static final String PIDS_ORDER = "pids_order";

    private static final String PREF_NAME = "pids_order_pref";

    /**
     * Set only by savePidsOrder; a value read from preferences is not cached, so each read after a
     * clear parses again.
     */
    private static PidsOrder cachedOrder;

    static void savePidsOrder(Context context, PidsOrder pidsOrder) {
        cachedOrder = pidsOrder;
        String serializedPidsOrder = new Gson().toJson(pidsOrder.getPidOrder());
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PIDS_ORDER, serializedPidsOrder);
        // apply writes asynchronously; later reads in this process still see the new order through
        // cachedOrder.
        editor.apply();
    }

    static PidsOrder retrivePidsOrder(Context context) {
        if (cachedOrder != null) {
            return cachedOrder;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // With nothing stored the empty default makes Gson return null, so the returned PidsOrder
        // holds a null list and callers must check for it.
        String serializedPidsOrder = preferences.getString(PIDS_ORDER, "");
        TypeToken<List<Integer>> listOfIntegers = new TypeToken<List<Integer>>(){};
        List<Integer> pids = new Gson().fromJson(serializedPidsOrder, listOfIntegers.getType());
        return new PidsOrder(pids);
    }

    @SuppressLint("ApplySharedPref")
    public static void clearPidsOrder(Context context) {
        cachedOrder = null;
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously so the cleared order is on disk before the method returns.
        preferences.edit().clear().commit();
    }

    static void clearOrderForPid(Context context, int pid) {
        PidsOrder pidsOrder = retrivePidsOrder(context);
        // nothing stored yet
        if (pidsOrder.getPidOrder() == null) {
            return;
        }
        Iterator<Integer> iterator = pidsOrder.getPidOrder().iterator();
        while (iterator.hasNext()) {
            Integer savedPid = iterator.next();
            // savedPid is unboxed for this comparison, and every entry equal to pid is removed,
            // not just the first.
            if (savedPid == pid) {
                iterator.remove();
            }
        }
        // The list is edited in place and saved again, which also makes it the cached order.
        savePidsOrder(context, pidsOrder);
    }
}
