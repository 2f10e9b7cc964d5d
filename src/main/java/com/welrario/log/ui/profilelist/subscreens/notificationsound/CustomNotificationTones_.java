/*
 * Factory subclass that builds a new CustomNotificationTones on each getInstance_ call. It stores
 * the given Context in context_ but fills the context field from App.getInstance(). rebind repeats
 * that assignment.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.Context;

import live.cupcake.android.netwa.App;

public final class CustomNotificationTones_
    extends CustomNotificationTones
{

    private Context context_;

    private CustomNotificationTones_(Context context) {
        context_ = context;
        init_();
    }

    public static CustomNotificationTones_ getInstance_(Context context) {
        return new CustomNotificationTones_(context);
    }

    private void init_() {
        context = App.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
