/*
 * Orders profiles by name with case-sensitive String.compareTo, and breaks ties by pid so that two
 * profiles with different pids never compare equal.
 */
package com.welrario.log.ui.profilelist.list.utils.Order;

import com.welrario.log.httprequests.mappedobjects.feed.ProfileResponse;

import java.util.Comparator;

public class ProfilesComparator implements Comparator<ProfileResponse> {

    @Override
    public int compare(ProfileResponse o1, ProfileResponse o2) {
        int result = o1.getName().compareTo(o2.getName());
        if (result == 0) {
            result = Integer.compare(o1.getPid(), o2.getPid());
        }
        return result;
    }
}
