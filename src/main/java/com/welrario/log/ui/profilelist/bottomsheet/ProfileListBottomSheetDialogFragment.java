/*
 * Shows a bottom sheet for one profile with two actions: copying the profile's link to the
 * clipboard, or changing its notification sound. show stores the title, link and pid, onCreateView
 * inflates the layout and finds the views, and onViewCreated fills in the title and wires the two
 * buttons. The sound action first asks for both storage permissions through RxPermissions and
 * shows a progress bar while the chain finishes. On success it reads the sound stored for the pid,
 * hands it on with a selection handler, and dismisses the sheet. Every dismissal runs the optional
 * action set through setOnDismissAction, and onDestroy clears pending subscriptions.
 */
package com.welrario.log.ui.profilelist.bottomsheet;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrario.log.R;
import com.welrario.log.app.App;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.CustomNotificationTones;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManager;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.ProfileNotificationSoundSelectFragment;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.ProfilesNotificationsSoundStorage;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ProfileListBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Label attached to the clip that onCopyButtonClick puts on the clipboard.
     */
    public static final String LINK_LABEL = "Link";
    /**
     * Tag under which show adds this sheet to the activity's support fragment manager.
     */
    public static final String TAG = "ProfileListBottomSheet";
    //Views
    private TextView title;
    private TextView copyLink;
    private TextView changeNotificationSound;
    private ProgressBar soundLoadingProgressBar;

    /**
     * Holds the permission subscription started by the sound button, so onDestroy can dispose it
     * and stop its callbacks from reaching this fragment's views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Injected by the subclass in onCreate; the selection handler uses it to point the profile's
     * notification channel at the chosen sound.
     */
    @Bean(NotificationChannelsManagerImpl.class)
    NotificationChannelsManager notificationChannelsManager;
    @Bean
    protected CustomNotificationTones customNotificationTones;

    private ProfilesNotificationsSoundStorage profilesNotificationsSoundStorage;

    private RxPermissions rxPermissions;

    /**
     * Runs after bean injection, which the subclass performs from onCreate, so the fragment is
     * already attached and getActivity() returns its activity here.
     */
    @AfterInject
    void initRxPermissions() {
        rxPermissions = new RxPermissions(getActivity());
    }

    /**
     * Tag that showSoundSelectDialog looks up in the activity's fragment manager.
     */
    @NonNull
    private static final String CONTAINER_FRAGMENT_TAG = "container_fragment";
    /**
     * Runs after every dismissal, whether it comes from a button or from the user closing the
     * sheet; it may stay null.
     */
    @Nullable
    private Runnable onDismissAction;
    @Nullable
    private String link;
    private String titleText;
    /**
     * Profile id that keys both the stored notification sound and the notification channel change.
     */
    private String pid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // dialog.
        View view = inflater.inflate(R.layout.profile_list_bottom_sheet, container, false);
        profilesNotificationsSoundStorage = new ProfilesNotificationsSoundStorage();
        title = view.findViewById(R.id.bottomSheetTitle);
        copyLink = view.findViewById(R.id.copyLinkButton);
        changeNotificationSound = view.findViewById(R.id.changeNotificationSoundButton);
        soundLoadingProgressBar = view.findViewById(R.id.changeNotificationSoundProgressBar);

        // The show listener is registered here, so getDialog() must exist already; a
        // DialogFragment creates its dialog before onCreateView runs.
        setupButtonsDrawable();
        return view;
    }

    private void setupButtonsDrawable() {
        FragmentActivity activity = getActivity();
        // Without an activity there is no theme for the vectors, so the icons are skipped, but the
        // show listener below is still set.
        if (activity != null) {
            Drawable copyLinkVector = VectorDrawableCompat.create(getResources(), R.drawable.ic_content_copy, activity.getTheme());
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is applied first.
            copyLinkVector.setBounds(0, 0, copyLinkVector.getIntrinsicWidth(), copyLinkVector.getIntrinsicHeight());

            Drawable changeNotificationSoundVector = VectorDrawableCompat.create(getResources(), R.drawable.ic_sound, activity.getTheme());
            changeNotificationSoundVector.setBounds(0, 0, changeNotificationSoundVector.getIntrinsicWidth(), changeNotificationSoundVector.getIntrinsicHeight());

            copyLink.setCompoundDrawables(copyLinkVector, null, null, null);
            changeNotificationSound.setCompoundDrawables(changeNotificationSoundVector, null, null, null);

        }

        // The sheet has its measured height only once the dialog is shown. Using that height as
        // the peek height opens the sheet at full height instead of part-way, and the layout
        // request makes the change take effect.
        getDialog().setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)d;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior from = BottomSheetBehavior.from(bottomSheet);
                from.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleText was set by show, which runs before the view is created.
        title.setText(titleText);
        copyLink.setOnClickListener(v -> onCopyButtonClick());
        changeNotificationSound.setOnClickListener(v -> onChangeNotificationSoundClick());
    }

    public void show(FragmentActivity activity, String titleText, String link, String pid) {
        // The base show only commits a transaction that runs later, so the fields assigned below
        // are in place before onViewCreated reads titleText.
        super.show(activity.getSupportFragmentManager(), TAG);
        this.titleText = titleText;
        this.link = link;
        this.pid = pid;
    }

    private void onCopyButtonClick() {
        // Copies the link and then closes the sheet, which also runs onDismissAction.
        copyToClipboard(LINK_LABEL, link);
        dismiss();
    }

    /**
     * Keeps a single action; a later call replaces the earlier one.
     */
    public void setOnDismissAction(@NonNull Runnable onDismissAction) {
        this.onDismissAction = onDismissAction;
    }

    /**
     * The request emits true only when every requested permission is granted. The work is
     * subscribed on the io scheduler and observed on the main thread, so the progress bar,
     * dismissal and fragment calls all run on the UI thread. The bar shows on completion and hides
     * on any termination.
     */
    private void onChangeNotificationSoundClick() {
        compositeDisposable.add(
                rxPermissions
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .flatMapCompletable(hasAllPermissions -> {
                            // A denial becomes an error that the subscribe error handler swallows.
                            // The completion callback then never runs, and the sheet stays open
                            // without a message.
                            if (hasAllPermissions) {
                                return Completable.complete();
                            } else {
                                return Completable.error(new PermissionGrantingError());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::showLoading)
                        .doOnTerminate(this::hideLoading)
                        .subscribe(() -> {
                            // Runs before dismiss, while the fragment still has its context and
                            // activity for the lookup.
                            showNotificationSoundFragment();
                            dismiss();
                        }, error -> { })
        );
    }

    private void showNotificationSoundFragment() {
        // The sound stored for this pid is passed on as the current choice.
        String notificationSound = ProfilesNotificationsSoundStorage.getNotificationSoundUri(getContext(), pid);
        showSoundSelectDialog(
                getActivity(),
                notificationSound,
                (fragment, item) -> {
                    // The selection handler hides the picker, saves the chosen uri for the pid,
                    // and then changes the notification channel to the same uri.
                    fragment.hide();
                    ProfilesNotificationsSoundStorage.setRingtone(App.getInstance().getApplicationContext(), pid, item.getUri().toString());
                    notificationChannelsManager.changeNotificationChannelSound(pid, item.getUri());
                }
        );
    }

    private void showSoundSelectDialog(
            @Nullable FragmentActivity activity,
            String currentSoundUri,
            @NonNull ProfileNotificationSoundSelectFragment.OnItemSelectedAction action
    ) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.findFragmentByTag(CONTAINER_FRAGMENT_TAG);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal on every dismissal path, including both button actions.
        if (onDismissAction != null) onDismissAction.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the pending permission chain while leaving the container usable.
        compositeDisposable.clear();
    }

    /**
     * Signals a denied storage permission inside the Rx chain.
     */
    public static class PermissionGrantingError extends Throwable {}

    /**
     * Returns without copying when there is no activity or no clipboard service.
     */
    private void copyToClipboard(String label, @Nullable String text) {
        if (getActivity() == null) return;
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    private void showLoading() {
        soundLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        soundLoadingProgressBar.setVisibility(View.GONE);
    }
}
