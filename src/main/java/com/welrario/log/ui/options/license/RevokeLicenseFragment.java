/*
 * Shows a translucent dialog that renders the license agreement as Markdown and lets the user
 * delete their account. Once the views exist, initUi inflates the agreement layout into the dialog
 * shell and then calls initAgreementLoading. That method either sends an unidentified user to the
 * auth screen or fills in the agreement text. Deleting runs in stages: a connectivity check, a
 * confirmation dialog, a server command queued on asyncManager, and on success local stores are
 * wiped and the task is finished. Pending commands are cancelled when the view is destroyed.
 */
package com.welrario.log.ui.options.license;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.welrario.log.R;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.async.asyncui.AsyncFragment;
import com.welrario.log.authscreen.AuthActivity_;
import com.welrario.log.common.InfoRetriever;
import com.welrario.log.common.init.licenseAgreement.LicenseAgreementManager;
import com.welrario.log.httprequests.EmptyServerResponseCallback;
import com.welrario.log.httprequests.NetworkUtil;
import com.welrario.log.httprequests.ReloadableRunnable;
import com.welrario.log.httprequests.apimethods.AgreementMethod;
import com.welrario.log.httprequests.apimethods.DeleteAllApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.MappedObject;
import com.welrario.log.httprequests.retrofit.exceptions.NoConnectivityException;
import com.welrario.log.ui.profilelist.list.utils.Order.OrderUtil;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManager;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl;
import com.welrario.log.ui.prompts.utils.PromptManager;
import com.welrario.log.ui.statistics.utils.LastSelectedPeriodStorage;

import java.util.Objects;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import ru.noties.markwon.Markwon;

/**
 * The fragment layout is only a shell; the agreement content is inflated into its inner_container
 * at runtime by initUi.
 */
@EFragment(R.layout.fragment_translucent)
public class RevokeLicenseFragment extends AsyncFragment {

    /**
     * Not annotated for injection, so it stays null until initUi assigns it.
     */
    View closeButtton;
    @ViewById(R.id.agreementTextContainer) ScrollView agreementTextContainer;
    @ViewById(R.id.deleteAllBtn) Button deleteAllButtton;
    @ViewById(R.id.agreementSwitch) SwitchButton agreementSwitch;
    @ViewById(R.id.acceptLicenseButton) Button acceptLicenseButton;
    @ViewById(R.id.agreementText) TextView agreementText;
    @Bean DefaultArgManager argManager;
    @Bean AgreementMethod agreementMethod;
    @Bean DeleteAllApiMethod deleteAllMethod;
    @Bean LicenseAgreementManager licenseAgreementManager;
    @Bean(NotificationChannelsManagerImpl.class) NotificationChannelsManager notificationChannelsManager;
    @Bean PromptManager promptManager;

    /**
     * Replaces the injected agreementText and deleteAllButtton with the views found in the
     * inflated agreement layout, then loads the agreement.
     */
    @AfterViews
    void initUi() {

        View root = getView();
        if (root != null) {

            closeButtton = root.findViewById(R.id.closeDialogButton);
            // Closing goes through the host activity's back handling rather than dismissing
            // anything directly.
            closeButtton.setOnClickListener((View v) -> {

                Activity activity = getActivity();
                if (activity != null) {

                    activity.onBackPressed();
                }
            });

            ViewGroup container = root.findViewById(R.id.inner_container);
            if (container != null) {

                // With attachToRoot set to true, inflate returns the container itself, so the
                // lookups below search the whole container.
                View viewToFill =
                        getLayoutInflater().inflate(
                                R.layout.revoke_license_agreement,
                                container,
                                true);

                if (viewToFill != null) {


                    agreementText = viewToFill.findViewById(R.id.agreementText);
                    deleteAllButtton = viewToFill.findViewById(R.id.deleteAllBtn);
                    deleteAllButtton.setOnClickListener((View v) -> {
                        // The fragment may be detached by the time the click arrives, so a null
                        // context skips the delete flow.
                        if (getContext() != null) deleteAll(getContext());
                    });
                    initAgreementLoading();
                }
            }
        }

    }

    @SuppressLint("NewApi")
    @AfterViews
    void initAgreementLoading() {
        // Sends the user to the auth screen when the user ID is "UNKNOWN", or when the ID is empty
        // and the storage permission check returns -1, the platform's denied result; an empty ID
        // with the permission granted still shows the agreement.
        if ((ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 &&
                TextUtils.isEmpty(InfoRetriever.getUserID())) || InfoRetriever.getUserID().equals("UNKNOWN")) {
            startActivity(new Intent(getContext(), AuthActivity_.class));
            // Finishing the host keeps the user from returning to this screen from the auth
            // screen.
            Objects.requireNonNull(getActivity()).finish();
        } else {
            setupAgreementText(licenseAgreementManager.getLicenseAgreementText());
        }
    }

    void setupAgreementText(@Nullable String licenseAgreementString) {

        // Null or empty text leaves the TextView with whatever the layout gave it.
        if (licenseAgreementString != null && !licenseAgreementString.isEmpty())
            Markwon.setMarkdown(agreementText, licenseAgreementString);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cancels queued commands so the delete callback does not act on a fragment whose view is
        // gone.
        asyncManager.cancelAllCommands();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Flow: the connectivity check, then the confirmation dialog, then the server command; only
     * the positive button sends the request.
     */
    public void deleteAll(@NonNull Context context) {

        EmptyServerResponseCallback callback = new EmptyServerResponseCallback(context);
        // A retry from the callback calls deleteAll again, so it repeats the connectivity check
        // and shows the dialog again.
        callback.setLoadable(new ReloadableRunnable(() -> deleteAll(context)));

        // When offline, the error goes through the callback and no dialog is shown.
        if (!NetworkUtil.isOnline(context)) {
            callback.onFailedResponseReceived(new NoConnectivityException());
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(R.string.delete_account);
        alertDialog.setMessage(context.getString(R.string.delete_account_warning));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        // Touching outside cannot dismiss the warning; only Cancel or the confirm button closes
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.yes_sure), (dialog, which) -> {

            // Each confirmation installs a fresh callback on the shared deleteAllMethod bean,
            // replacing any earlier one.
            deleteAllMethod.setServerResponseCallback(new ServerResponseCallback(Objects.requireNonNull(RevokeLicenseFragment.this.getContext())) {
                @Override
                protected void onResponse(MappedObject serverObject) {

                    // On success, license acceptance, list order, notification channels, prompt
                    // history and the statistics period are cleared before any app-wide wipe.
                    LicenseAgreementManager.Companion.clearLicenseAgreement(getContext());
                    OrderUtil.clearPidsOrder(getContext());
                    notificationChannelsManager.deleteAllNotificationChannels();
                    promptManager.clearPromptsHistory();
                    LastSelectedPeriodStorage.clearLastSelectedPeriodStorage(getContext());

                    // clearApplicationUserData exists only from KitKat, so on older devices only
                    // the stores cleared above are reset before finishing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            am.clearApplicationUserData();
                        }
                    }
                    endTask();
                }

                // A failed delete leaves every local store untouched.
                @Override
                protected void onFailure(ServerError serverError) {
                }
            });
            // The request is sent with the default argument set through the shared async manager.
            asyncManager.addAndRun(new RetrofitCommand(deleteAllMethod, argManager));
        });
        alertDialog.show();
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity.
     */
    public void endTask() {
        Activity activity = getActivity();
        if (activity != null) ActivityCompat.finishAffinity(activity);
    }
}
