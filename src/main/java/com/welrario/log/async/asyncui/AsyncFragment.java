/*
 * Fragment counterpart of AsyncActivity that cancels manager commands and background tasks tagged
 * CANCELABLE when its view is destroyed, so work stops even if the fragment instance survives.
 */
package com.welrario.log.async.asyncui;

import androidx.fragment.app.Fragment;

import com.welrario.log.async.AsyncManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.api.BackgroundExecutor;

@EFragment
public abstract class AsyncFragment extends Fragment {

    @Bean
    protected AsyncManager asyncManager;

    protected final String CANCELABLE = "cancelable";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        asyncManager.cancelAllCommands();
        BackgroundExecutor.cancelAll(CANCELABLE, true);
    }
}
