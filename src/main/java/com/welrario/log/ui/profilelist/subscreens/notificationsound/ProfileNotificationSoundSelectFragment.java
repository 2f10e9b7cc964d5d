/*
 * Screen where the user picks the notification sound for one profile. After views are bound, it
 * hands the recycler and progress bar to the adapter and passes the saved URI, which the adapter
 * applies once its list loads. OK stops any preview, saves the chosen URI for the profile, updates
 * that profile's notification channel sound and leaves through the router. Back leaves without
 * saving. The activity is held in portrait while this screen is resumed, and the lock is released
 * when the screen is destroyed.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.welrario.log.R;
import com.welrario.log.app.App;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.base.TranslucentFragment;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_select_profile_sound)
public class ProfileNotificationSoundSelectFragment extends Fragment implements OnBackPressedListener {

    /**
     * The key strings must match the argument constants in the subclass, which stores and reads
     * the arguments under them.
     */
    public static final String PREVIOUS_SELECTED_URI_KEY = "PREVIOUS_SELECTED_URI_KEY";

    public static final String PID_KEY = "PID_KEY";

    @ViewById
    RecyclerView soundsRecycler;

    @ViewById
    ProgressBar soundsRecyclerProgressbar;

    @ViewById
    Button soundOkButton;

    @ViewById
    View mainView;

    @Bean
    protected ProfileNotificationSoundAdapter adapter;

    @Bean(NotificationChannelsManagerImpl.class)
    protected NotificationChannelsManager notificationChannelsManager;

    /**
     * The value the adapter matches against ringtone URI strings; "UNKNOWN" means nothing was
     * saved.
     */
    @FragmentArg(PREVIOUS_SELECTED_URI_KEY)
    String selectedUri;

    @FragmentArg(PID_KEY)
    String pid;

    @AfterViews
    void initSoundList() {
        adapter.setRecyclerView(soundsRecycler);
        adapter.setProgressBar(soundsRecyclerProgressbar);
        soundsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        soundsRecycler.setAdapter(adapter);
        // Stores only; the selection is applied when the asynchronous load finishes on the main
        // thread.
        adapter.setSelectedItem(selectedUri);
    }

    @Click(R.id.soundOkButton)
    void onSoundSelected() {
        // Stops playback before reading the choice, so no preview continues after the screen
        // exits.
        adapter.stopAllMusicAndVibration(getContext());
        NotificationRingtone selectedRingtone = adapter.getLastSelectedItem();

        // With no selection, storage and channel stay unchanged, but the screen still exits.
        if (selectedRingtone != null) {
            ProfilesNotificationsSoundStorage.setRingtone(App.getInstance().getApplicationContext(), pid, selectedRingtone.getUri().toString());
            notificationChannelsManager.changeNotificationChannelSound(pid, selectedRingtone.getUri());
        }

        Router router = RouterUtilsKt.getRouter(this);
        if(router != null) router.exit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroyView() {
        // Runs before the base class tears down the view, while getContext is still available for
        // cancelling vibration.
        adapter.stopAllMusicAndVibration(getContext());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void hide() {
        Fragment parentFragment = getParentFragment();

        // Does nothing unless the parent is a TranslucentFragment.
        if(parentFragment instanceof TranslucentFragment) {
            ((TranslucentFragment)parentFragment).goBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        Router router = RouterUtilsKt.getRouter(this);
        if(router != null) router.exit();
        // Reports the press as handled in every case, even when no router is found.
        return true;
    }

    public interface OnItemSelectedAction{
        void onItemSelected(ProfileNotificationSoundSelectFragment fragment, @NonNull NotificationRingtone selectedItem);
    }
}
