/*
 * Builds DeleteInteractorImpl with its injected fields filled in by hand. getInstance_ creates a
 * new object for the given context, and init_ fetches each dependency through that class's
 * getInstance_. It sets activity only when the context is a ProfileListActivity; otherwise it logs
 * a warning. rebind swaps the context and runs init_ again.
 */
package com.welrario.log.ui.profilelist.list.interactors.delete;

import android.content.Context;
import android.util.Log;

import com.welrario.log.async.AsyncManager_;
import com.welrario.log.httprequests.apimethods.DeleteApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.ui.profilelist.ProfileListActivity;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl_;

public final class DeleteInteractorImpl_
    extends DeleteInteractorImpl
{

    private Context context_;

    private DeleteInteractorImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static DeleteInteractorImpl_ getInstance_(Context context) {
        // Each call creates a new object, so the pending-pid set is not shared between instances.
        return new DeleteInteractorImpl_(context);
    }

    private void init_() {
        deleteApiMethod = DeleteApiMethod_.getInstance_(context_);
        argManager = DefaultArgManager_.getInstance_(context_);
        asyncManager = AsyncManager_.getInstance_(context_);
        notificationChannelsManager = NotificationChannelsManagerImpl_.getInstance_(context_);
        // With any other context, activity keeps its earlier value, which is null on first setup,
        // and DeleteReceiver is then built with it.
        if (context_ instanceof ProfileListActivity) {
            activity = ((ProfileListActivity) context_);
        } else {
            Log.w("DeleteInteractorImpl_", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext ProfileListActivity won't be populated");
        }
    }

    /**
     * Dependencies are fetched again for the new context, while itemsToDelete and command keep
     * their state.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
