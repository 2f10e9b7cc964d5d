/*
 * Base activity that tears down async work when destroyed: it cancels commands held by the
 * injected manager, background tasks tagged CANCELABLE, and subscriptions passed to autoDispose.
 */
package com.welrario.log.async.asyncui;

import androidx.appcompat.app.AppCompatActivity;

import com.welrario.log.async.AsyncManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.api.BackgroundExecutor;

@EActivity
public abstract class AsyncActivity extends AppCompatActivity {

    @Bean
    protected AsyncManager asyncManager;

    private CompositeDisposable disposable = new CompositeDisposable();

    protected final String CANCELABLE = "cancelable";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        asyncManager.cancelAllCommands();
        // The true argument lets tagged tasks that are already running be interrupted, not just
        // dropped from the queue.
        BackgroundExecutor.cancelAll(CANCELABLE, true);
        disposable.clear();
    }

    public void autoDispose(Disposable disposable){
        this.disposable.add(disposable);
    }
}
