/*
 * Wraps Google sign-in for one activity as RxJava types. After injection it builds a client that
 * requests an ID token for the server client ID plus the email, and both login and logout use that
 * client. login reuses the last signed-in account while it has not expired; otherwise it launches
 * the sign-in screen and turns the result task into a Single. A test switch set through
 * setFailAuth makes a chosen number of login calls fail at once.
 */
package com.welrario.log.ui.options;

import android.app.Activity;

import cn.nekocode.rxactivityresult.RxActivityResult;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.welrario.log.R;
import com.welrario.log.billing.errors.GoogleAuthCanceledException;
import com.welrario.log.billing.errors.GoogleAuthException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GoogleAccountManager {

    /**
     * Request code passed to the activity-result helper when launching the sign-in screen.
     */
    private static final int AUTH_REQUEST_CODE = 1;

    @RootContext
    Activity activity;

    private GoogleSignInClient client;

    /**
     * While failAuth is set, each login call uses up one of failAuthTimes and fails. With
     * setFailAuth(true, 2), the first two calls fail and the third behaves normally.
     */
    private boolean failAuth = false;

    private int failAuthTimes = 0;

    @AfterInject
    void initGoogleClient() {
        // Must run before login or logout, since both rely on client.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.server_oauth_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * Returns the last signed-in account while it is still valid,
     * otherwise starts the Google sign-in flow.
     */
    @SuppressWarnings("ConstantConditions")
    public Single<GoogleSignInAccount> login() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

        // Debug purposes to test auth error logic
        if (failAuth && failAuthTimes > 0) {
            failAuthTimes--;
            return Single.error(new GoogleAuthException(new Throwable("Debug!")));
        }

        if (signInAccount == null || signInAccount.isExpired()) {
            // The result intent becomes a sign-in task, and the task's completion listener emits
            // one account or an error. firstOrError turns the first emission into the Single.
            return RxActivityResult.startActivityForResult(activity, client.getSignInIntent(), AUTH_REQUEST_CODE)
                    .map(result -> GoogleSignIn.getSignedInAccountFromIntent(result.getData()))
                    .flatMap(task ->
                            Observable.<GoogleSignInAccount>create(emitter ->
                                    task.addOnCompleteListener(completedTask -> {
                                        if (completedTask.isSuccessful()) {
                                            emitter.onNext(completedTask.getResult());
                                        } else if (completedTask.getException() instanceof ApiException &&
                                                ((ApiException) completedTask.getException()).getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED){
                                            emitter.onError(new GoogleAuthCanceledException(completedTask.getException()));
                                        } else {
                                            emitter.onError(new GoogleAuthException(completedTask.getException()));
                                        }
                                    })
                            ))
                    .firstOrError();
        } else {
            return Single.just(signInAccount);
        }
    }

    /**
     * Signs out of the Google client; completes on success,
     * otherwise fails with the exception of the sign-out task.
     */
    public Completable logout() {
        // Sign-out starts only when the Completable is subscribed, and the task's outcome decides
        // completion or error.
        return Completable.create(emitter -> client.signOut().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(task.getException());
            }
        }));
    }

    public void setFailAuth(boolean failAuth, int failAuthTimes) {
        this.failAuth = failAuth;
        this.failAuthTimes = failAuthTimes;
    }
}
