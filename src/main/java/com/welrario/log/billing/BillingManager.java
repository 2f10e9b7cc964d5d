/*
 * Wraps an in-app billing client and the app's purchase server endpoints as RxJava Singles and
 * Completables, one per step of a purchase. initBillingClient connects lazily and is shared by the
 * consume, purchase-flow, history and support checks. Purchase results arrive through
 * onPurchasesUpdated into a one-slot ReplaySubject, which initiatePurchaseFlow reads. Server calls
 * install a callback on an injected API method bean, fill the shared argManager, then queue a
 * RetrofitCommand. Several results are cached in fields so repeated calls reuse them until
 * doAfterTransaction clears them, and counter-driven flags can force the next N calls of some
 * steps to fail.
 */
package com.welrario.log.billing;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welrario.log.async.AsyncManager;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.billing.client.api.BillingClient;
import com.welrario.log.billing.client.api.BillingClientStateListener;
import com.welrario.log.billing.client.api.BillingFlowParams;
import com.welrario.log.billing.client.api.ConsumeResponseListener;
import com.welrario.log.billing.client.api.Purchase;
import com.welrario.log.billing.client.api.PurchasesUpdatedListener;
import com.welrario.log.billing.errors.BillingAccessDeniedException;
import com.welrario.log.billing.errors.BillingClientInitializationException;
import com.welrario.log.billing.errors.CheckAccessNetworkException;
import com.welrario.log.billing.errors.GetPayPalRedirectUrlException;
import com.welrario.log.billing.errors.PurchaseConsumeException;
import com.welrario.log.billing.errors.PurchaseHistoryException;
import com.welrario.log.billing.errors.PurchaseRestoreException;
import com.welrario.log.billing.errors.PurchaseSubmissionException;
import com.welrario.log.billing.errors.PurchaseUpdatingException;
import com.welrario.log.errorbuilder.apperror.AppError;
import com.welrario.log.errorbuilder.errormanager.NetworkErrorManager;
import com.welrario.log.httprequests.apimethods.billing.CheckPurchaseAccessApiMethod;
import com.welrario.log.httprequests.apimethods.billing.GetPurchaseUrlApiMethod;
import com.welrario.log.httprequests.apimethods.billing.RestorePurchasesApiMethod;
import com.welrario.log.httprequests.apimethods.billing.SubmitPurchaseApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.MappedObject;
import com.welrario.log.httprequests.mappedobjects.baseresponse.ErrorResponse;
import com.welrario.log.httprequests.mappedobjects.paypal.PayPalPurchaseUrlResponse;
import com.welrario.log.httprequests.mappedobjects.purchaseresponse.PurchaseResponse;
import com.welrario.log.httprequests.retrofit.RetrofitFactory;

import io.reactivex.Completable;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.api.BackgroundExecutor;

import timber.log.Timber;

@EBean
public class BillingManager implements PurchasesUpdatedListener {

    private static final String BILLING_TAG = "Billing";
    private static final String INAPP_TYPE = "inapp";
    private static final String CANCELABLE_TAG = "cancelable";
    private static final String TESTING_ERROR_HEADER = "Test error";
    private static final String JWT_ARG = "jwt";
    private static final String PRODUCT_ID_ARG = "productId";
    /**
     * Response codes compared against client callbacks; OK is the only success value except in
     * consumeAsync, where ITEM_NOT_OWNED also counts as success.
     */
    private static final int OK = 0;
    private static final int TEST_ERROR_CODE = 5;
    private static final int ITEM_NOT_OWNED = 8;
    // Server error code returned when purchases are denied for the user
    private static final int ACCESS_DENIED_ERROR_CODE = 1102;

    /**
     * The same activity builds the client, launches the billing flow and is passed to every server
     * callback.
     */
    @RootContext
    Activity activity;
    @Bean
    DefaultArgManager argManager;
    @Bean
    AsyncManager asyncManager;
    @Bean
    RetrofitFactory retrofitFactory;
    @Bean
    CheckPurchaseAccessApiMethod checkPurchaseAccessApiMethod;
    @Bean
    GetPurchaseUrlApiMethod getPurchaseUrlApiMethod;
    @Bean
    SubmitPurchaseApiMethod submitPurchaseApiMethod;
    @Bean
    RestorePurchasesApiMethod restorePurchasesApiMethod;

    /**
     * Each fail flag pairs with a counter: a step fails only while its flag is true and its
     * counter is above zero, and each forced failure decrements the counter, so setFailX(true, 2)
     * makes exactly the next two calls fail and later calls run normally.
     */
    private boolean ignoreGooglePlayQuery = false;
    private boolean failPurchasesSubmission = false;
    private boolean failRestoreRequest = false;
    private boolean failPurchasesConsumption = false;
    private boolean failCheckPurchaseStatus = false;
    private boolean failDenyPurchaseStatus = false;
    private int failPurchasesSubmissionTimes = 0;
    private int failRestoreRequestTimes = 0;
    private int failPurchasesConsumptionTimes = 0;
    private int failCheckPurchaseStatusTimes = 0;
    private int failDenyPurchaseStatusTimes = 0;
    /**
     * One-shot switch: getPurchaseHistory clears it after returning a single empty list.
     */
    private boolean skipHistoryRetriving;

    BillingClient billingClient;

    /**
     * Set true only by a successful setup and reset on disconnect or in the lifecycle cleanup;
     * while true, initBillingClient skips startConnection.
     */
    boolean isServiceConnected = false;

    /**
     * Holds only the latest purchase notification, so a subscriber that arrives after the flow has
     * reported still receives it; errors are wrapped as Notification values, so the subject never
     * terminates and can carry later flows.
     */
    private ReplaySubject<Notification<List<Purchase>>> purchaseUpdateSubject = ReplaySubject.createWithSize(1);

    /**
     * Notifications already handed to a subscriber; entries are only ever added here.
     */
    private Set<Notification<List<Purchase>>> processedItems = new HashSet<>();

    /**
     * The cached results below are filled by doOnSuccess of their step, returned directly on later
     * calls, and reset to null by doAfterTransaction.
     */
    private Purchase lastPurchase = null;

    private List<Purchase> purchasesHistory = null;

    private PurchaseResponse purchaseSubmissionResult = null;

    private PurchaseResponse purchasesRestoreResult = null;

    private GoogleSignInAccount accountSignIn;
    
    /**
     * Null means not yet checked; only true is ever stored, after a successful server check, and
     * any non-null value makes checkPurchaseAccess skip the request.
     */
    Boolean purchasesAccessGranted = null;

    /**
     * Runs after injection because activity is not yet set in the constructor; it registers this
     * manager as the purchase-update listener.
     */
    @AfterInject
    void initBillingClientAfterInject() {
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    /**
     * The connected flag is read when this method is called, not on subscription, so a Single
     * built before setup finished still starts its own connection when subscribed; the result
     * comes only from the setup callback.
     */
    private Single<BillingClient> initBillingClient() {
        BillingManager manager = this;
        return isServiceConnected ? Single.just(billingClient) :
                Single.create(emitter ->
                        manager.billingClient.startConnection(new BillingClientStateListener() {

                            @Override
                            public void onBillingSetupFinished(int responseCode) {
                                if (responseCode == OK) {
                                    manager.isServiceConnected = true;
                                    emitter.onSuccess(manager.billingClient);
                                    Timber.tag(BILLING_TAG).e("Billing client setup finished");
                                } else {
                                    emitter.onError(new BillingClientInitializationException(responseCode));
                                    Timber.tag(BILLING_TAG).e("Billing client setup failed with code %s", responseCode);
                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                // Only clears the flag and emits nothing, so the next
                                // initBillingClient call reconnects.
                                manager.isServiceConnected = false;
                                Timber.tag(BILLING_TAG).e("Billing service disconnected");
                            }
                        })
                );
    }

    /**
     * Consumes each purchase through consumeAsync, merged concurrently by flatMapSingle; completes
     * when all have finished, fails on the first consume error, and completes at once for an empty
     * list.
     */
    public Completable consumeAllItems(List<Purchase> purchases) {
        if(ignoreGooglePlayQuery) {
            return Completable.complete();
        } else {
            BillingManager manager = this;
            return Completable.fromObservable(Observable.fromIterable(purchases)
                    .flatMapSingle(purchase -> manager.consumeAsync(purchase.getSku(), purchase.getPurchaseToken())));
        }
    }

    /**
     * A forced failure is returned before any client connection is attempted.
     */
    public Single<ConsumedItem> consumeAsync(String sku, String purchaseToken) {
        if(failPurchasesConsumption && failPurchasesConsumptionTimes > 0) {
            failPurchasesConsumptionTimes--;
            return Single.error(new PurchaseConsumeException(TEST_ERROR_CODE));
        }
        BillingManager manager = this;
        return initBillingClient()
                .flatMap(client -> Single.<String>create(emitter -> {
                    ConsumeResponseListener listener = (responseCode, msg) -> {
                        // A not-owned result is treated like success, so the chain still emits the
                        // token instead of failing.
                        if (responseCode == OK || responseCode == ITEM_NOT_OWNED) {
                            emitter.onSuccess(purchaseToken);
                            Timber.tag(BILLING_TAG).e("Item %s consumed", sku);
                        } else {
                            emitter.onError(new PurchaseConsumeException(responseCode));
                            Timber.tag(BILLING_TAG).e("Item %s not consumed, error %s", sku, responseCode);
                        }
                    };
                    client.consumeAsync(purchaseToken, listener);
                }))
                .map(consumedToken -> new ConsumedItem(consumedToken, sku));
    }

    /**
     * Stores the account for getIdToken and passes it through unchanged, so it can sit inside a
     * sign-in chain.
     */
    public Single<GoogleSignInAccount> saveIdToken(GoogleSignInAccount account) {
        accountSignIn = account;
        return Single.just(account);
    }

    /**
     * accountSignIn starts null, so saveIdToken must have run before this is called.
     */
    public String getIdToken() {
        return accountSignIn.getIdToken();
    }

    /**
     * Invoked by the client after a billing flow; both outcomes are pushed as values, and an error
     * reaches initiatePurchaseFlow only after dematerialize unwraps it.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == OK) {
            purchaseUpdateSubject.onNext(Notification.createOnNext(purchases));
            Timber.tag(BILLING_TAG).e("Purchases updated");
        } else {
            purchaseUpdateSubject.onNext(Notification.createOnError(new PurchaseUpdatingException(responseCode)));
            Timber.tag(BILLING_TAG).e("Purchases updating error %s", responseCode);
        }
    }

    /**
     * Completes if the client connects and errors with BillingClientInitializationException
     * otherwise.
     */
    public Completable isBillingSupported() {
        return initBillingClient().ignoreElement();
    }

    /**
     * defer subscribes each subscriber to the subject afresh; the filter and doOnNext pair marks
     * every notification as handled, and dematerialize turns a wrapped error back into onError.
     */
    private Observable<List<Purchase>> getPurchasesUpdateObservable() {
        BillingManager manager = this;
        // Replayed notifications that were already handled are skipped
        return Observable.defer(() -> manager.purchaseUpdateSubject)
                .filter(purchases -> !manager.processedItems.contains(purchases))
                .doOnNext(purchases -> manager.processedItems.add(purchases))
                .dematerialize();
    }

    /**
     * singleOrError fails with NoSuchElementException when no purchase has this sku and
     * IllegalArgumentException when more than one does; blockingGet rethrows that, so the
     * surrounding map emits it as an error.
     */
    private Purchase filterPurchaseItem(List<Purchase> purchases, String sku) {
        return Observable.fromIterable(purchases)
                .filter(purchase -> purchase.getSku().equals(sku))
                .singleOrError().blockingGet();
    }

    /**
     * Launches the purchase UI for one inapp sku; the outcome comes back only through
     * onPurchasesUpdated.
     */
    private void runBillingFlow(BillingClient billingClient, String sku) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(INAPP_TYPE)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Once a purchase is cached, every call returns it until doAfterTransaction clears it, without
     * comparing its sku to the one requested.
     */
    public Single<Purchase> initiatePurchaseFlow(String sku) {
        if (lastPurchase != null) {
            return Single.just(lastPurchase);
        } else {
            BillingManager manager = this;
            return initBillingClient()
                    .flatMapObservable(client ->
                            Observable.defer(() -> {
                                manager.runBillingFlow(client, sku);
                                return manager.getPurchasesUpdateObservable();
                            })
                    )
                    .firstOrError()
                    .map(purchases -> manager.filterPurchaseItem(purchases, sku))
                    .doOnSuccess(purchase -> manager.lastPurchase = purchase);
        }
    }

    /**
     * Never completes by itself, so the doFinally cleanup runs only when the subscriber disposes
     * it or the chain ends; it disconnects the client, clears the flag so the next call
     * reconnects, and cancels queued server commands and background tasks tagged cancelable.
     */
    public Completable bindClientToLifecycle() {
        BillingManager manager = this;
        return Completable
                .never()
                .doFinally(() -> {
                    manager.billingClient.endConnection();
                    manager.isServiceConnected = false;
                    manager.asyncManager.cancelAllCommands();
                    BackgroundExecutor.cancelAll(CANCELABLE_TAG, true);
                });
    }

    /**
     * Checks run in order: the Play query switch, then the one-shot skip, then the cached history,
     * and only then the client.
     */
    public Single<List<Purchase>> getPurchaseHistory() {
        if(ignoreGooglePlayQuery) {
            return Single.just(new ArrayList<>());
        }
        if(skipHistoryRetriving) {
            skipHistoryRetriving = false;
            return Single.just(new ArrayList<>());
        }
        if (purchasesHistory != null)
            return Single.just(purchasesHistory);
        else {
            BillingManager manager = this;
            return initBillingClient()
                    .flatMap(client -> Single.<List<Purchase>>create(emitter -> {
                        List<Purchase> purchases = new ArrayList<>();
                        // Synchronous query of currently owned items; a failing code is not an
                        // error here and only leaves this list empty.
                        Purchase.PurchasesResult response = client.queryPurchases(INAPP_TYPE);
                        if (response.getResponseCode() == OK) {
                            purchases.addAll(response.getPurchasesList());
                        }
                        // Only the asynchronous history query can fail the Single; on success its
                        // records are merged with the owned items, so 2 history records and 1
                        // owned item give a list of 3, history first.
                        client.queryPurchaseHistoryAsync(INAPP_TYPE, (responseCode, purchasesList) -> {
                            if (responseCode == OK) {
                                List<Purchase> mergedList = manager.mergePurchasesLists(purchasesList, purchases);
                                emitter.onSuccess(mergedList);
                                Timber.tag(BILLING_TAG).e("Purchases history loaded successfully");
                            } else {
                                emitter.onError(new PurchaseHistoryException(responseCode));
                                Timber.tag(BILLING_TAG).e("Purchase history error %s", responseCode);
                            }
                        });
                    }))
                    .doOnSuccess(purchases -> manager.purchasesHistory = purchases);
        }
    }

    /**
     * Two forced failures are checked in order, network-style before denied, each with its own
     * counter; the message shows what remains after decrementing, so with times 3 the first call
     * reports 2 more.
     */
    public Single<GoogleSignInAccount> checkPurchaseAccess(GoogleSignInAccount account) {
        if(failCheckPurchaseStatus && failCheckPurchaseStatusTimes > 0) {
            failCheckPurchaseStatusTimes--;
            return Single.error(new CheckAccessNetworkException(TESTING_ERROR_HEADER,
                    String.format(Locale.US, "Test will fail %d more times", failCheckPurchaseStatusTimes)));
        }
        if(failDenyPurchaseStatus && failDenyPurchaseStatusTimes > 0) {
            failDenyPurchaseStatusTimes--;
            return Single.error(new BillingAccessDeniedException(TESTING_ERROR_HEADER,
                    String.format(Locale.US, "Test will fail %d more times", failDenyPurchaseStatusTimes)));
        }
        // A cached decision skips the server and just passes the account through.
        if(purchasesAccessGranted != null) {
            return Single.just(account);
        }
        BillingManager manager = this;
        return Single.create(emitter -> {
            // The callback is set on the shared API bean before the command is queued, so the
            // response for this request reaches this emitter.
            manager.checkPurchaseAccessApiMethod.setServerResponseCallback(new ServerResponseCallback(manager.activity) {

                @Override
                protected void onResponse(MappedObject response) {
                    emitter.onSuccess(account);
                    Timber.tag(BILLING_TAG).e("Purchases accepted for user");
                    manager.purchasesAccessGranted = true;
                }

                @Override
                protected void onFailure(ServerError error) {
                    if (error.getErrorResponse() != null) {
                        // Only ACCESS_DENIED_ERROR_CODE becomes BillingAccessDeniedException;
                        // every other server error and transport failure becomes
                        // CheckAccessNetworkException.
                        if(error.getErrorResponse().getErrorCode() == ACCESS_DENIED_ERROR_CODE) {
                            emitter.onError(new BillingAccessDeniedException(
                                    error.getErrorResponse().getErrorHeader(),
                                    error.getErrorResponse().getErrorMsg()));
                            Timber.tag(BILLING_TAG).e("Purchases denied for user");
                        } else {
                            emitter.onError(new CheckAccessNetworkException(
                                    error.getErrorResponse().getErrorHeader(),
                                    error.getErrorResponse().getErrorMsg()));
                        }
                    } else {
                        // With no error body, NetworkErrorManager turns the throwable into the
                        // title and message.
                        AppError appError = new NetworkErrorManager().handleThrowable(error.getThrowable());
                        emitter.onError(new CheckAccessNetworkException(appError.getTitle(), appError.getMessage()));
                    }
                    Timber.tag(BILLING_TAG).e("Purchases access error");
                }
            }.setShowError(false));
            // argManager is a shared bean, so the args are set right before queuing the command
            // that reads them.
            manager.argManager.setArgs(JWT_ARG, account.getIdToken());
            manager.asyncManager.addAndRun(new RetrofitCommand(
                    manager.checkPurchaseAccessApiMethod, manager.argManager));
        });
    }

    /**
     * Not cached and without a forced-failure switch, so each subscription asks the server again;
     * success emits only the redirect URL.
     */
    public Single<String> getPayPalPurchaseUrl(GoogleSignInAccount account, String productId) {
        BillingManager manager = this;
        return Single.create(emitter -> {
            manager.getPurchaseUrlApiMethod.setServerResponseCallback(new ServerResponseCallback<PayPalPurchaseUrlResponse>(manager.activity) {

                @Override
                protected void onResponse(PayPalPurchaseUrlResponse response) {
                    emitter.onSuccess(response.getRedirectUrl());
                }

                @Override
                protected void onFailure(ServerError error) {
                    if (error.getErrorResponse() != null) {
                        emitter.onError(new GetPayPalRedirectUrlException(
                                error.getErrorResponse().getErrorHeader(),
                                error.getErrorResponse().getErrorMsg()));
                    } else {
                        AppError appError = new NetworkErrorManager().handleThrowable(error.getThrowable());
                        emitter.onError(new GetPayPalRedirectUrlException(appError.getTitle(), appError.getMessage()));
                    }
                }
            }.setShowError(false));
            // Both args go into the shared argManager just before the command that reads them is
            // queued.
            manager.argManager.setArgs(JWT_ARG, account.getIdToken());
            manager.argManager.setArgs(PRODUCT_ID_ARG, productId);
            manager.asyncManager.addAndRun(new RetrofitCommand(
                    manager.getPurchaseUrlApiMethod, manager.argManager));
        });
    }

    /**
     * A forced failure wins over the cache; a cached response is returned without checking
     * productId, so repeated calls in one transaction don't submit again.
     */
    public Single<PurchaseResponse> submitPurchaseOnServer(String productId, String receipt, String signature) {
        if (failPurchasesSubmission && failPurchasesSubmissionTimes > 0) {
            failPurchasesSubmissionTimes--;
            return Single.error(new PurchaseSubmissionException());
        }
        if (purchaseSubmissionResult != null) {
            return Single.just(purchaseSubmissionResult);
        } else {
            BillingManager manager = this;
            return Single.<PurchaseResponse>create(emitter -> {
                // The arguments go in as product id, signature, receipt, a different order from
                // this method's parameters.
                manager.argManager.setSubmitPurchaseArgs(productId, signature, receipt);
                manager.submitPurchaseApiMethod.setServerResponseCallback(new ServerResponseCallback<PurchaseResponse>(manager.activity) {

                    @Override
                    protected void onResponse(PurchaseResponse response) {
                        emitter.onSuccess(response);
                        Timber.tag(BILLING_TAG).e("Purchases submitted successfully");
                    }

                    @Override
                    protected void onFailure(ServerError error) {
                        ErrorResponse errorResponse = error.getErrorResponse();
                        // With an error body the exception carries its header and message;
                        // otherwise the no-argument exception is used.
                        PurchaseSubmissionException exception = errorResponse != null ?
                                new PurchaseSubmissionException(errorResponse.getErrorHeader(), errorResponse.getErrorMsg()) :
                                new PurchaseSubmissionException();
                        emitter.onError(exception);
                        Timber.tag(BILLING_TAG).e("Purchases submission error");
                    }
                }.setShowError(false));
                manager.asyncManager.addAndRun(new RetrofitCommand(
                        manager.submitPurchaseApiMethod, manager.argManager));
            })
            .doOnSuccess(result -> manager.purchaseSubmissionResult = result);
        }
    }

    /**
     * The accountSignIn parameter shadows the field of the same name, so the id token comes from
     * the account passed in, not from saveIdToken.
     */
    public Single<PurchaseResponse> sendRestorePurchasesRequest(GoogleSignInAccount accountSignIn, List<Purchase> purchases) {
        if (failRestoreRequest && failRestoreRequestTimes > 0) {
            failRestoreRequestTimes--;
            return Single.error(new PurchaseRestoreException());
        }
        if (purchasesRestoreResult != null) {
            return Single.just(purchasesRestoreResult);
        } else {
            BillingManager manager = this;
            return Single.<PurchaseResponse>create(emitter -> {
                manager.argManager.setPaymentArgs(accountSignIn.getIdToken(), purchases);
                manager.restorePurchasesApiMethod.setServerResponseCallback(new ServerResponseCallback<PurchaseResponse>(manager.activity) {

                    @Override
                    protected void onResponse(PurchaseResponse response) {
                        emitter.onSuccess(response);
                        Timber.tag(BILLING_TAG).e("Restore successful");
                    }

                    @Override
                    protected void onFailure(ServerError error) {
                        ErrorResponse errorResponse = error.getErrorResponse();
                        // As in submission, an error body supplies header and message; a transport
                        // failure gives the no-argument exception.
                        PurchaseRestoreException exception = errorResponse != null ?
                                new PurchaseRestoreException(errorResponse.getErrorHeader(), errorResponse.getErrorMsg()) :
                                new PurchaseRestoreException();
                        emitter.onError(exception);
                        Timber.tag(BILLING_TAG).e("Restore failed");
                    }
                }.setShowError(false));
                manager.asyncManager.addAndRun(new RetrofitCommand(
                        manager.restorePurchasesApiMethod, manager.argManager));
            })
            .doOnSuccess(result -> manager.purchasesRestoreResult = result);
        }
    }

    /**
     * Copies the first list and then appends the second, so duplicates are kept and neither input
     * is changed.
     */
    private List<Purchase> mergePurchasesLists(List<Purchase> list, List<Purchase> secondList) {
        List<Purchase> mergedList = new ArrayList<>(list);
        mergedList.addAll(secondList);
        return mergedList;
    }

    /**
     * Clears every per-transaction cache so the next purchase runs each step again; connection
     * state, failure counters and processedItems are left as they are.
     */
    public void doAfterTransaction() {
        lastPurchase = null;
        purchasesHistory = null;
        purchaseSubmissionResult = null;
        purchasesRestoreResult = null;
        purchasesAccessGranted = null;
    }

    /**
     * Passing times 0 has no effect even with fail true, since a forced failure needs both.
     */
    public void setFailPurchasesSubmission(boolean fail, int times) {
        failPurchasesSubmission = fail;
        failPurchasesSubmissionTimes = times;
    }

    public void setFailRestoreRequest(boolean fail, int times) {
        failRestoreRequest = fail;
        failRestoreRequestTimes = times;
    }

    public void setFailPurchasesConsumption(boolean fail, int times) {
        failPurchasesConsumption = fail;
        failPurchasesConsumptionTimes = times;
    }

    public void setFailCheckAccess(boolean fail, int times) {
        failCheckPurchaseStatus = fail;
        failCheckPurchaseStatusTimes = times;
    }

    public void setDenyCheckAccess(boolean fail, int times) {
        failDenyPurchaseStatus = fail;
        failDenyPurchaseStatusTimes = times;
    }

    /**
     * Affects only the next getPurchaseHistory call that gets past the Play query switch.
     */
    public void setSkipHistoryRetriving(boolean skip) {
        skipHistoryRetriving = skip;
    }

    /**
     * Makes consumeAllItems complete and getPurchaseHistory return an empty list without
     * contacting the client; consumeAsync called directly is not affected.
     */
    public void setIgnoreGooglePlayQuery(boolean ignoreQuery) {
        ignoreGooglePlayQuery = ignoreQuery;
    }
}
