/*
 * Applies a stored, user-defined order to the profile list and saves new orders, delegating
 * storage to OrderStorage. order puts profiles whose pids appear in the saved order first, in that
 * order, and then adds every remaining profile sorted by name and pid. When no order has ever been
 * saved, the list is returned unchanged.
 */
package com.welrario.log.ui.profilelist.list.utils.Order;

import android.content.Context;
import android.util.SparseArray;

import com.welrario.log.httprequests.mappedobjects.feed.ProfileResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderUtil {

    private static PidsOrder getListOrderFromList(List<ProfileResponse> profileResponses) {
        List<Integer> pids = new ArrayList<>();
        for (ProfileResponse profileResponse:
                profileResponses) {
            pids.add(profileResponse.getPid());
        }
        return new PidsOrder(pids);
    }

    /**
     * For example, with a saved order of [3, 1] and incoming pids 1, 2, 3 and 4, the result is 3
     * and 1 first, followed by 2 and 4 sorted by name; saved pids no longer in the list are
     * skipped.
     */
    public static List<ProfileResponse> order(Context context, List<ProfileResponse> profileResponses) {
        PidsOrder pidsOrder = OrderStorage.retrivePidsOrder(context);
        if (pidsOrder.getPidOrder() == null) {
            return profileResponses;
        }

        SparseArray<ProfileResponse> sparseArray = new SparseArray<>();
        for (ProfileResponse response :
                profileResponses) {
            // Maps each pid to its profile; if a pid repeats, a later profile replaces the earlier
            // one.
            sparseArray.append(response.getPid(), response);
        }

        // Tracks the profiles not yet placed; whatever remains after the loop is the unordered
        // tail.
        Set<ProfileResponse> profileResponseSet = new HashSet<>(profileResponses);

        List<ProfileResponse> ordered = new ArrayList<>();
        for (Integer orderedPid :
                pidsOrder.getPidOrder()) {
            ProfileResponse profileResponse = sparseArray.get(orderedPid);
            if (profileResponse != null) {
                profileResponseSet.remove(profileResponse);
                ordered.add(profileResponse);
            }
        }

        List<ProfileResponse> unordered = new ArrayList<>(profileResponseSet);
        Collections.sort(unordered, new ProfilesComparator());
        ordered.addAll(unordered);

        return ordered;
    }

    /**
     * Saves the pids in exactly the order of the given list, replacing any earlier order.
     */
    public static void updateOrder(Context context, List<ProfileResponse> profileResponses) {
        PidsOrder pidsOrder = getListOrderFromList(profileResponses);
        OrderStorage.savePidsOrder(context, pidsOrder);
    }

    public static void clearPidsOrder(Context context) {
        OrderStorage.clearPidsOrder(context);
    }

    public static void clearOrderForPid(Context context, int pid) {
        OrderStorage.clearOrderForPid(context, pid);
    }
}
