/*
 * Declares the operation that turns push notifications on or off for one profile list item,
 * identified by pid.
 */
package com.welrario.log.ui.profilelist.list.interactors.pushswitch;

import com.welrario.log.ui.profilelist.list.adapter.ProfileListItemContract;

public interface PushSwitchInteractor {
    void switchPushNotifications(ProfileListItemContract.ItemView itemView, boolean checked, int pid);
}
