/*
 * Bottom sheet menu for one profile, showing a title and two actions. Copy puts the link on the
 * clipboard under the "Link" label and then dismisses. Change notification sound first requests
 * storage read and write permissions. On success, it looks up the profile's current sound by pid,
 * asks the router to open the sound screen and then dismisses; a refusal or any error is ignored.
 * titleText, link and pid arrive as fragment arguments, and subscriptions are held in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.welrario.log.ui.profilelist.subscreens.bottomsheetmenu;

import android.Manifest;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrario.log.R;
import com.welrario.log.common.Clipboard;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.ProfilesNotificationsSoundStorage;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment
public class ProfileListBottomSheetDialogFragment extends BottomSheetDialogFragment implements OnBackPressedListener {
    public static final String TAG = "ProfileListBottomSheet";
    public static final String LINK_LABEL = "Link";

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private TextView title;
    private TextView copyLink;
    private TextView changeNotificationSound;
    private ProgressBar soundLoadingProgressBar;

    /**
     * Created lazily from the activity; stays null until an activity is available.
     */
    @Nullable
    private RxPermissions rxPermissions = null;

    /**
     * These three fields are filled from the arguments by the subclass before onCreate runs.
     */
    @FragmentArg
    protected String titleText;
    @FragmentArg
    protected String link;
    @FragmentArg
    protected int pid;

    @Nullable
    private RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            FragmentActivity fragmentActivity = getActivity();

            if (fragmentActivity != null) {
                rxPermissions = new RxPermissions(fragmentActivity);
            }
        }

        return rxPermissions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_list_bottom_sheet, container, false);

        title = view.findViewById(R.id.bottomSheetTitle);
        copyLink = view.findViewById(R.id.copyLinkButton);
        changeNotificationSound = view.findViewById(R.id.changeNotificationSoundButton);
        soundLoadingProgressBar = view.findViewById(R.id.changeNotificationSoundProgressBar);

        setupButtonsDrawable();

        return view;
    }

    private void setupButtonsDrawable() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Drawable copyIcon = VectorDrawableCompat.create(getResources(),
                    R.drawable.ic_content_copy, activity.getTheme());
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size.
            if (copyIcon != null) {
                copyIcon.setBounds(0, 0, copyIcon.getIntrinsicWidth(),
                        copyIcon.getIntrinsicHeight());
            }

            Drawable soundIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_sound,
                    activity.getTheme());
            if (soundIcon != null) {
                soundIcon.setBounds(0, 0, soundIcon.getIntrinsicWidth(),
                        soundIcon.getIntrinsicHeight());
            }

            // A null icon simply leaves the start side of the button empty.
            copyLink.setCompoundDrawables(copyIcon, null, null, null);
            changeNotificationSound.setCompoundDrawables(soundIcon, null, null, null);
        }

        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Making the peek height equal to the sheet's full height shows the whole sheet
                // when it opens, not a partly collapsed one.
                behavior.setPeekHeight(bottomSheet.getHeight());
                // Requests a layout pass so the new peek height takes effect.
                coordinatorLayout.getParent().requestLayout();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because the views were found in onCreateView.
        title.setText(titleText);
        copyLink.setOnClickListener((v) -> onCopyButtonClick());
        changeNotificationSound.setOnClickListener((v) -> onChangeNotificationSoundClick());
    }

    private void onCopyButtonClick() {
        Context context = getContext();

        if (context != null) {
            // The copy is skipped when there is no context, but the sheet is dismissed either way.
            Clipboard.copyToClipboard(context, LINK_LABEL, link);
        }

        dismiss();
    }

    /**
     * Signals that storage permission was refused; swallowed below by the error handler.
     */
    public static class PermissionGrantingError extends Throwable {}

    private void onChangeNotificationSoundClick() {
        RxPermissions rxPermissions = getRxPermissions();

        if (rxPermissions != null) {
            // RxPermissions emits true only when every requested permission is granted.
            Disposable disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .flatMapCompletable((granted) -> {
                        if (granted) {
                            // A refusal becomes an error, so the success path runs only when
                            // access is granted.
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
                        showNotificationSoundFragment();

                        dismiss();
                    }, (error) -> {
                    });

            // Tracked so onDestroy can cancel a request that is still pending.
            compositeDisposable.add(disposable);
        }
    }

    private void showNotificationSoundFragment() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            String currentNotification = ProfilesNotificationsSoundStorage
                    .getNotificationSoundUri(activity, Integer.toString(pid));

            Router router = RouterUtilsKt.getRouter(this);

            if (router != null) {
                router.openNotificationSoundScreen(pid, currentNotification);
            }
        }
    }

    private void showLoading() {
        soundLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        soundLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear disposes every tracked subscription but keeps the container usable.
        compositeDisposable.clear();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press by closing the sheet.
        dismiss();
        return true;
    }
}
