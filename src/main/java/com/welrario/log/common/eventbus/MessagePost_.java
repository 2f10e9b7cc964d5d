/*
 * Lazily creates one shared MessagePost bound to the application context, so every caller that
 * gets this instance shares the same message queue.
 */
package com.welrario.log.common.eventbus;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagePost_
    extends MessagePost {

    private static MessagePost_ instance_;
    private Context context_;

    private MessagePost_(Context context) {
        context_ = context;
    }

    public static MessagePost_ getInstance_(Context context) {
        if (instance_ == null) {
            // Sets the current view-change notifier aside while the instance is built, and
            // restores it afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MessagePost_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Do nothing
    }

}
