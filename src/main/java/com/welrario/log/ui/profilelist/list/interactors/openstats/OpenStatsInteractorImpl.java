/*
 * Opens ClockActivity_ for a profile pid from the root FragmentActivity. If a fragment occupies
 * the placeholder container, the start is posted to the main looper 500 ms later; otherwise it
 * starts at once. activity must be set before openStats is called.
 */
package com.welrario.log.ui.profilelist.list.interactors.openstats;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welrario.log.R;
import com.welrario.log.ui.statistics.ClockActivity_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OpenStatsInteractorImpl implements OpenStatsInteractor {

    @RootContext
    FragmentActivity activity;

    @Override
    public void openStats(int pid) {
        Fragment fragmentInPlaceholder = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        // The builder is created before the branch, so the delayed start uses the pid and activity
        // captured here.
        ClockActivity_.IntentBuilder_ builder = ClockActivity_.intent(activity).pid(pid);

        if (fragmentInPlaceholder != null) {
            //when fragment is in placeholder, delay activity opening
            new Handler(Looper.getMainLooper()).postDelayed(builder::start,
                    500);
        } else {
            builder.start();
        }
    }
}
