/*
 * Sends a request that turns push notifications on or off for one profile and then sets that
 * item's switch from the server's answer. switchPushNotifications wraps the work in a
 * LoadingRequestCommand and runs it at once. makeChangePushNotificationRequest sets a fresh
 * PushNotificationReceiver on the shared request bean, fills the arguments and queues the request
 * on the AsyncManager. The receiver later calls finish on whichever command the field holds, then
 * shows the requested state on success or the opposite state on failure.
 */
package com.welrario.log.ui.profilelist.list.interactors.pushswitch;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.welrario.log.async.AsyncManager;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.httprequests.apimethods.PushNotificationMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.pushSwitch.PushNotificationSwitch;
import com.welrario.log.ui.common.command.LoadingRequestCommand;
import com.welrario.log.ui.profilelist.list.adapter.ProfileListItemContract;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PushSwitchInteractorImpl implements PushSwitchInteractor {

    @Bean
    PushNotificationMethod pushNotificationMethod;

    @Bean
    DefaultArgManager argManager;

    @Bean
    AsyncManager asyncManager;

    @RootContext
    FragmentActivity activity;

    /**
     * Kept as a field so the response receiver, which runs after this method returns, can call
     * finish on it; each switch call overwrites it.
     */
    private LoadingRequestCommand command;

    @Override
    public void switchPushNotifications(ProfileListItemContract.ItemView item, boolean checked, int pid) {
        command = new LoadingRequestCommand() {
            @Override
            public void run() {
                makeChangePushNotificationRequest(item, checked, pid);
            }

            @Override
            public void finish() {

            }
        };
        // Runs synchronously here; the network work itself happens through asyncManager.
        command.run();
    }

    private void makeChangePushNotificationRequest(ProfileListItemContract.ItemView item, boolean checked, int pid) {
        // The callback must be set before the command is queued, because the same
        // pushNotificationMethod bean is reused and would otherwise report to an earlier receiver.
        pushNotificationMethod.setServerResponseCallback(new PushNotificationReceiver(activity, item, checked));
        argManager.setArgs("pid", String.valueOf(pid));
        // The server expects a digit flag, so checked true with pid 42 sends pid "42" and needPush
        // "1".
        argManager.setArgs("needPush", checked ? "1" : "0");
        asyncManager.addAndRun(new RetrofitCommand(pushNotificationMethod, argManager));
    }


    /**
     * Keeps the state the user asked for, so the right item can be set, or reverted, whatever the
     * outcome.
     */
    private class PushNotificationReceiver extends ServerResponseCallback<PushNotificationSwitch> {
        private boolean checked;
        private ProfileListItemContract.ItemView itemView;

        PushNotificationReceiver(Context context, ProfileListItemContract.ItemView item, boolean checked) {
            super(context);

            this.checked = checked;
            this.itemView = item;
        }

        @Override
        public void onResponse(PushNotificationSwitch serverResponse) {
            command.finish();
            itemView.setPushSwitchState(checked);
        }

        @Override
        protected void onFailure(ServerError serverError) {
            command.finish();
            // On failure the switch is set back to the opposite of the requested state, the value
            // it had before the tap.
            itemView.setPushSwitchState(!checked);
        }
    }
}
