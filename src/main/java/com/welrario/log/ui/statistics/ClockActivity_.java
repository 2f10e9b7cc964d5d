/*
 * Subclass of ClockActivity that supplies its helpers, intent extras, views, listeners and thread
 * switching, and builds launch intents for it. onCreate injects helpers and extras, runs the base
 * onCreate, then sets the layout. Setting any content view notifies onViewChanged, which looks up
 * every view, attaches the click and check handlers, and finally calls initActivity and
 * configureSelectableDateList. Several base methods are overridden so their bodies run on the main
 * thread or on a background thread rather than on the caller's thread. IntentBuilder_ starts this
 * activity from a Context or either kind of Fragment, carrying the pid and push extras.
 */
package com.welrario.log.ui.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.common.ActionBarConfigurator_;
import com.welrario.log.common.AuthDataStorage_;
import com.welrario.log.common.ToReadableTimeConverter_;
import com.welrario.log.httprequests.apimethods.AuthMethod_;
import com.welrario.log.httprequests.apimethods.StatisticsMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.mappedobjects.statistics.Statistics;
import com.welrario.log.httprequests.mappedobjects.statistics.StatisticsResponse;
import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalmanager.IntervalManager_;
import com.welrario.log.ui.common.UIHeightManager_;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager_;
import com.welrario.log.ui.prompts.utils.PromptManager_;
import com.welrario.log.ui.statistics.clockpie.ClockPieView;
import com.welrario.log.ui.statistics.datepicker.loop.LoopView;
import com.welrario.log.ui.statistics.daynightcontrol.DayNightSwitcherHelper_;
import com.welrario.log.ui.statistics.daynightcontrol.SegmentedControlButton;
import com.welrario.log.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.welrario.log.ui.statistics.utils.LastSelectedPeriodStorage_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ClockActivity_
    extends ClockActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; injectExtras_ and IntentBuilder_ use the same literals "pid" and "push"
     * directly.
     */
    public final static String PID_EXTRA = "pid";
    public final static String IS_PUSH_EXTRA = "push";
    /**
     * Notifier owned by this activity; objects registered with it while it is the current notifier
     * receive the onViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so listeners registered during init_, this activity
        // included, attach to it; the previous notifier is restored right after super.onCreate so
        // registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected helpers, pid and isPush are already set when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate, so the view lookup and initActivity in onViewChanged happen
        // only once the base onCreate has finished.
        setContentView(R.layout.activity_clock);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each helper is built by its getInstance_ with this activity as context; for PromptManager_
     * that is what fills its activity field.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        asyncManager = AsyncManager_.getInstance_(this);
        dayNightSwitcherHelper = DayNightSwitcherHelper_.getInstance_(this);
        toReadableTimeConverter = ToReadableTimeConverter_.getInstance_(this);
        authDataStorage = AuthDataStorage_.getInstance_(this);
        periodStorage = LastSelectedPeriodStorage_.getInstance_(this);
        statisticsMethod = StatisticsMethod_.getInstance_(this);
        authMethod = AuthMethod_.getInstance_(this);
        argManager = DefaultArgManager_.getInstance_(this);
        loadingScreenManager = LoadingScreenManager_.getInstance_(this);
        uiHeightManager = UIHeightManager_.getInstance_(this);
        actionBarConfigurator = ActionBarConfigurator_.getInstance_(this);
        intervalManager = IntervalManager_.getInstance_(this);
        promptManager = PromptManager_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the layout is in place, so calling any of
        // them again rebinds all view fields and reruns initActivity and
        // configureSelectableDateList.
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

    public static ClockActivity_.IntentBuilder_ intent(Context context) {
        return new ClockActivity_.IntentBuilder_(context);
    }

    public static ClockActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClockActivity_.IntentBuilder_(fragment);
    }

    public static ClockActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ClockActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An ID missing from the layout yields null here; only the listener blocks below check for
        // null before use.
        datePicker = ((LoopView) hasViews.internalFindViewById(R.id.datePicker));
        expandableTitle = ((TextView) hasViews.internalFindViewById(R.id.expandableTitle));
        intervalListView = ((AnimatedExpandableListView) hasViews.internalFindViewById(R.id.intervalListView));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        toolbarContent = ((ConstraintLayout) hasViews.internalFindViewById(R.id.toolbarContent));
        profileName = ((TextView) hasViews.internalFindViewById(R.id.profileName));
        profileLastOnline = ((TextView) hasViews.internalFindViewById(R.id.profileLastOnline));
        helpIcon = ((ImageView) hasViews.internalFindViewById(R.id.helpIcon));
        activityClockBackIcon = ((ImageView) hasViews.internalFindViewById(R.id.activityClockBackIcon));
        clockRootView = hasViews.internalFindViewById(R.id.clockRootView);
        statLoadingPage = hasViews.internalFindViewById(R.id.statLoadingPage);
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        dayNightSwitcher = ((RadioGroup) hasViews.internalFindViewById(R.id.dayNightSwitcher));
        nightButton = ((SegmentedControlButton) hasViews.internalFindViewById(R.id.nightBtn));
        dayButton = ((SegmentedControlButton) hasViews.internalFindViewById(R.id.dayBtn));
        confirmPickerButton = ((Button) hasViews.internalFindViewById(R.id.confirmPickerButton));
        clockPieView = ((ClockPieView) hasViews.internalFindViewById(R.id.clockPie));
        textAllDayTime = ((TextView) hasViews.internalFindViewById(R.id.all_day_time));
        intervalContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.intervalContainer));
        {
            // The day button gets both a click and a checked-change listener; the cast requires
            // the view to be a CompoundButton, or a ClassCastException follows.
            View view = hasViews.internalFindViewById(R.id.dayBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClockActivity_.this.onDayButtonClicked();
                    }

                });
                ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // b is the new checked state, passed straight through; the night button
                        // below is wired the same way.
                        ClockActivity_.this.onDayButtonChecked(b);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.nightBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClockActivity_.this.onNightButtonClicked();
                    }

                });
                ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        ClockActivity_.this.onNightButtonChecked(b);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.expandableTitle);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClockActivity_.this.onExpandableTitleClicked();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.confirmPickerButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClockActivity_.this.onConfirmPickerButtonClicked();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.helpIcon);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The help icon calls showUsagePrompts on each tap.
                        ClockActivity_.this.showUsagePrompts();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.activityClockBackIcon);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClockActivity_.this.onBackButtonClicked();
                    }

                });
            }
        }
        // The root view is stored a second time, as a ViewGroup, in parentLayout.
        parentLayout = ((ViewGroup) clockRootView);
        // Runs only after every field above is assigned; configureSelectableDateList then
        // continues on a background thread through its override below.
        initActivity();
        configureSelectableDateList();
    }

    private void injectExtras_() {
        // Without extras, pid and isPush keep their current values; each key is copied only when
        // present.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("pid")) {
                pid = extras_.getInt("pid");
            }
            if (extras_.containsKey("push")) {
                isPush = extras_.getBoolean("push");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so pid and isPush follow the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    void configureDayNightSwitcher() {
        // Hands the base method to UiThreadExecutor with zero delay, so callers on a background
        // thread can reach views safely through it; the next five overrides use the same
        // main-thread hand-off.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.configureDayNightSwitcher();
            }

        }
        , 0);
    }

    @Override
    void configureDatePicker(final List<String> days) {
        // days is final so the anonymous runnable can capture it for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.configureDatePicker(days);
            }

        }
        , 0);
    }

    @Override
    void configureUI(final StatisticsResponse response) {
        // The response object is captured as is and passed to the base method once on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.configureUI(response);
            }

        }
        , 0);
    }

    @Override
    void setupClockView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.setupClockView();
            }

        }
        , 0);
    }

    @Override
    public void showLoad() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.showLoad();
            }

        }
        , 0);
    }

    @Override
    public void hideLoad() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClockActivity_.super.hideLoad();
            }

        }
        , 0);
    }

    @Override
    void configureSelectableDateList() {
        // Runs the base method through BackgroundExecutor; any throwable is passed to the default
        // uncaught-exception handler instead of being swallowed by the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ClockActivity_.super.configureSelectableDateList();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    void processResponse(final Statistics statistics) {
        // Tagged with id "cancelable", the id BackgroundExecutor.cancelAll takes to cancel tasks
        // by group; otherwise the same background hand-off as configureSelectableDateList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("cancelable", 0, "") {


            @Override
            public void execute() {
                try {
                    ClockActivity_.super.processResponse(statistics);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    void addIntervals(boolean addNew, final List<Interval> intervals) {
        // Does not switch threads: BackgroundExecutor.checkBgThread reports a call made on the
        // main thread, so callers must already be on a background thread.
        BackgroundExecutor.checkBgThread();
        super.addIntervals(addNew, intervals);
    }

    /**
     * Intent builder for this activity; at most one of the two fragment fields is set, chosen by
     * the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClockActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClockActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context for the intent.
            super(fragment.getActivity(), ClockActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ClockActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options bundle, so lastOptions is not applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under "pid", which injectExtras_ reads back in the started activity; isPush below
         * uses "push" the same way.
         */
        public ClockActivity_.IntentBuilder_ pid(int pid) {
            return super.extra("pid", pid);
        }

        public ClockActivity_.IntentBuilder_ isPush(boolean isPush) {
            return super.extra("push", isPush);
        }

    }

}
