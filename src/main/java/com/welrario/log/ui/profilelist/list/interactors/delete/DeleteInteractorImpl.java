/*
 * Deletes a profile on the server by its pid. deleteItem ignores any pid whose request is still
 * pending, records the pid, and runs a LoadingRequestCommand right away. That command calls
 * makeDeleteRequest, which attaches a fresh DeleteReceiver to the shared delete API method, sets
 * the pid argument and queues a RetrofitCommand with the AsyncManager. On any reply the receiver
 * finishes the command and releases the pid. On success it also removes the profile's notification
 * channel on Android O and later and notifies the optional adapter callback.
 */
package com.welrario.log.ui.profilelist.list.interactors.delete;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import com.welrario.log.async.AsyncManager;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.httprequests.apimethods.DeleteApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.deleteprofile.DeleteProfile;
import com.welrario.log.ui.common.command.LoadingRequestCommand;
import com.welrario.log.ui.profilelist.ProfileListActivity;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManager;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl;

import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DeleteInteractorImpl implements DeleteInteractorContract.DeleteInteractor {

    @RootContext
    ProfileListActivity activity;

    @Bean
    DeleteApiMethod deleteApiMethod;

    @Bean
    DefaultArgManager argManager;

    @Bean
    AsyncManager asyncManager;

    @Bean(NotificationChannelsManagerImpl.class)
    NotificationChannelsManager notificationChannelsManager;

    /**
     * Pids with a delete request in flight; each entry is removed on success or failure, so a
     * failed pid can be requested again.
     */
    private final Set<Integer> itemsToDelete = new HashSet<>();

    /**
     * Holds only the most recently created command; every receiver calls finish on whatever this
     * field holds when its reply arrives.
     */
    private LoadingRequestCommand command;

    @Override
    public void deleteItem(int pid, @Nullable DeleteInteractorContract.AdapterCallback adapterCallback) {
        // A repeat call for a pending pid returns at once, and the adapterCallback passed with it
        // is dropped.
        if (itemsToDelete.contains(pid)) return;

        itemsToDelete.add(pid);
        command = new LoadingRequestCommand() {
            @Override
            public void run() {
                makeDeleteRequest(pid, adapterCallback);
            }

            @Override
            public void finish() {
            }
        };
        command.run();
    }

    private void makeDeleteRequest(int pid, DeleteInteractorContract.AdapterCallback adapterCallback) {
        // The callback is set on the shared API method before the command is queued, so the
        // request sent here reports to this pid's receiver.
        deleteApiMethod.setServerResponseCallback(new DeleteReceiver(activity, pid, adapterCallback));
        argManager.setArgs("pid", String.valueOf(pid));
        asyncManager.addAndRun(new RetrofitCommand(deleteApiMethod, argManager));
    }

    private class DeleteReceiver extends ServerResponseCallback<DeleteProfile> {

        private int pid;
        private DeleteInteractorContract.AdapterCallback adapterCallback;

        DeleteReceiver(Context context, int pid, DeleteInteractorContract.AdapterCallback adapterCallback) {
            super(context);
            this.pid = pid;
            this.adapterCallback = adapterCallback;
        }

        @Override
        public void onResponse(DeleteProfile deleteProfile) {
            command.finish();
            itemsToDelete.remove(pid);

            // Notification channels exist only from API 26 (Android O), and each profile's channel
            // id is its pid as a string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannelsManager.deleteNotificationChannel(Integer.toString(pid));
            }

            if (adapterCallback != null) {
                // onItemRemoved receives the profile id pid.
                adapterCallback.onItemRemoved(pid);
            }
        }

        @Override
        protected void onFailure(ServerError serverError) {
            // On failure only the pending state is cleared; the callback is not called, so the
            // list still shows the item.
            command.finish();
            itemsToDelete.remove(pid);
        }
    }
}
