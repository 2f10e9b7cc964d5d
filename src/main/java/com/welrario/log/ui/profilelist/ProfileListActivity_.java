/*
 * Extends ProfileListActivity to wire up its dependencies, views and threading. onCreate fills the
 * service fields from shared singletons before the base onCreate runs, then sets the layout. Each
 * setContentView call notifies onViewChanged, which binds the views and starts the screen's setup.
 * Five UI-facing methods go through UiThreadExecutor, so they run on the main thread whichever
 * thread calls them. The nested IntentBuilder_ starts this activity from a context, a framework
 * fragment or a support fragment.
 */
package com.welrario.log.ui.profilelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.common.ActionBarConfigurator_;
import com.welrario.log.common.AuthDataStorage_;
import com.welrario.log.common.init.licenseAgreement.LicenseAgreementManager_;
import com.welrario.log.httprequests.apimethods.AgreementMethod_;
import com.welrario.log.httprequests.apimethods.AuthMethod_;
import com.welrario.log.httprequests.apimethods.PackagesInfoApiMethod_;
import com.welrario.log.httprequests.apimethods.ProfileListApiMethod_;
import com.welrario.log.httprequests.mappedobjects.feed.ProfileList;
import com.welrario.log.push.PushTokenManager_;
import com.welrario.log.ui.common.UIHeightManager_;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager_;
import com.welrario.log.ui.profilelist.list.adapter.ProfileListAdapter_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.NotificationChannelsManagerImpl_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.SystemRingtonesLoader_;
import com.welrario.log.ui.prompts.utils.PromptManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ProfileListActivity_
    extends ProfileListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier; it delivers view-change events to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration made there attaches to this
        // activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate so the base onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view binding and setup happen only after
        // the base onCreate has finished.
        setContentView(R.layout.activity_profile_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns it to; a wrong type fails with a
        // ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed at this moment, which onCreate has set to this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each service comes from its class's getInstance_, with this activity as the context.
        asyncManager = AsyncManager_.getInstance_(this);
        profileListAdapter = ProfileListAdapter_.getInstance_(this);
        loadingScreenManager = LoadingScreenManager_.getInstance_(this);
        actionBarConfigurator = ActionBarConfigurator_.getInstance_(this);
        uiHeightManager = UIHeightManager_.getInstance_(this);
        authDataStorage = AuthDataStorage_.getInstance_(this);
        licenseAgreementManager = LicenseAgreementManager_.getInstance_(this);
        systemRingtonesLoader = SystemRingtonesLoader_.getInstance_(this);
        notificationChannelsManager = NotificationChannelsManagerImpl_.getInstance_(this);
        authMethod = AuthMethod_.getInstance_(this);
        profileListApiMethod = ProfileListApiMethod_.getInstance_(this);
        licenseAgreementMethod = AgreementMethod_.getInstance_(this);
        packagesInfoApiMethod = PackagesInfoApiMethod_.getInstance_(this);
        pushTokenManager = PushTokenManager_.getInstance_(this);
        promptManager = PromptManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant reports the new views, so onViewChanged rebinds the fields
        // and reruns its setup on each layout change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * These factories build intents that target this class, so callers start the subclass that
     * does the wiring.
     */
    public static ProfileListActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileListActivity_.IntentBuilder_(context);
    }

    public static ProfileListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileListActivity_.IntentBuilder_(fragment);
    }

    public static ProfileListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        addProfileImg = ((ImageView) hasViews.internalFindViewById(R.id.addProfileImg));
        settingsImg = ((ImageView) hasViews.internalFindViewById(R.id.settingsImg));
        profileList = ((RecyclerView) hasViews.internalFindViewById(R.id.profileList));
        refreshList = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshList));
        hintAddProfile = ((TextView) hasViews.internalFindViewById(R.id.hint_add_profile));
        // addProfile and addProfileImg refer to the same ImageView.
        addProfile = addProfileImg;
        {
            // Setup runs only after all fields are bound, in this order: router preinit, activity
            // init, agreement loading.
            preinitRouter();
            initActivity();
            initAgreementLoading();
        }
    }

    @Override
    void processProfilesResponse(final ProfileList profileList) {
        // Hands the base method to UiThreadExecutor with an empty id and no delay, so background
        // work can call it and it still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileListActivity_.super.processProfilesResponse(profileList);
            }
        }, 0L);
    }

    @Override
    void hideAddProfileHint() {
        // Same main-thread handoff as processProfilesResponse.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileListActivity_.super.hideAddProfileHint();
            }
        }, 0L);
    }

    @Override
    void finishCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileListActivity_.super.finishCommand();
            }
        }, 0L);
    }

    @Override
    public void hideLoad() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileListActivity_.super.hideLoad();
            }
        }, 0L);
    }

    @Override
    public void onLoadHided() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileListActivity_.super.onLoadHided();
            }
        }, 0L);
    }

    /**
     * Records where the start comes from; at most one of the two fragment fields is set, depending
     * on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileListActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so the
            // result returns to it.
            super(fragment.getActivity(), ProfileListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, then framework fragment, then an
            // Activity context. Any other context cannot receive a result, so the activity is
            // started plainly and requestCode goes unused.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
