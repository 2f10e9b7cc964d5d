/*
 * Runs the subscription screen. On resume it either authorizes with the server or reuses stored
 * auth, then loads the product list and payment-module info. With those it fills a position-sorted
 * list, the status texts and the server-configured dialogs. Tapping an item routes by item type to
 * a browser link, a Google Play purchase, a PayPal URL or launching/installing another app.
 * Purchase, restore and free-subscription flows are RxJava Singles that sign in with Google, call
 * BillingManager and sign out in doFinally. dispatchGroup, skipUpdate and needToRefresh coordinate
 * the loading screen and stop onResume from reloading while a flow is running.
 */
package com.welrario.log.ui.options;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrario.log.R;
import com.welrario.log.async.asynccommand.RetrofitCommand;
import com.welrario.log.async.asyncui.AsyncActivity;
import com.welrario.log.authscreen.AuthActivity_;
import com.welrario.log.billing.BillingManager;
import com.welrario.log.billing.PurchaseHistoryHelper;
import com.welrario.log.billing.errors.BillingAccessDeniedException;
import com.welrario.log.billing.errors.BillingClientInitializationException;
import com.welrario.log.billing.errors.BillingException;
import com.welrario.log.billing.errors.CheckAccessNetworkException;
import com.welrario.log.billing.errors.GoogleAuthCanceledException;
import com.welrario.log.billing.errors.GoogleAuthException;
import com.welrario.log.billing.errors.PurchaseHistoryException;
import com.welrario.log.billing.errors.PurchaseRestoreException;
import com.welrario.log.billing.errors.PurchaseSubmissionException;
import com.welrario.log.common.ActionBarConfigurator;
import com.welrario.log.common.AuthDataStorage;
import com.welrario.log.common.InfoRetriever;
import com.welrario.log.httprequests.apimethods.AuthMethod;
import com.welrario.log.httprequests.apimethods.billing.GetPaymentModuleInfoApiMethod;
import com.welrario.log.httprequests.apimethods.billing.GetProductsApiMethod;
import com.welrario.log.httprequests.apimethods.billing.RestorePurchasesApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.callbacks.ServerError;
import com.welrario.log.httprequests.callbacks.ServerResponseCallback;
import com.welrario.log.httprequests.mappedobjects.auth.Auth;
import com.welrario.log.httprequests.mappedobjects.purchaseresponse.LicenseResponse;
import com.welrario.log.httprequests.mappedobjects.subscriptions.HelperWireframe;
import com.welrario.log.httprequests.mappedobjects.subscriptions.PaymentInfo;
import com.welrario.log.httprequests.mappedobjects.subscriptions.SubscriptionsInfo;
import com.welrario.log.httprequests.mappedobjects.subscriptions.WarningBeforePurchaseWireframe;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager;
import com.welrario.log.httprequests.urlmanager.UrlManager;
import com.welrario.log.ui.common.DebouncedOnClickListener;
import com.welrario.log.ui.common.DispatchGroup;
import com.welrario.log.ui.common.command.Command;
import com.welrario.log.ui.common.loadingpage.Loadable;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager;
import com.welrario.log.ui.options.motivatingSubscription.MotivatingSubscriptionActivity_;
import com.welrario.log.ui.options.subscriptionsList.SubscriptionItem;
import com.welrario.log.ui.options.subscriptionsList.SubscriptionsAdapter;
import com.welrario.log.ui.options.utils.PaypalPaymentsDelegate;
import com.welrario.log.ui.options.utils.SubscriptionStatusHelper;
import com.welrario.log.ui.prompts.PromptDialog;
import com.welrario.log.ui.prompts.utils.PromptManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import timber.log.Timber;

@SuppressLint("Registered")
@EActivity(R.layout.activity_subscription)
public class SubscriptionActivity extends AsyncActivity implements Loadable, SubscriptionDeveloperDialogFragment.OnDeveloperMenuInteractor {

    /**
     * PREF_PURCHASE names the SharedPreferences file, and PRODUCT_ID is the key under which the
     * last bought PayPal product id is stored and handed to the adapter through setProductId.
     */
    public static final String PREF_PURCHASE = "PURCHASED_PURCHASE";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String BILLING_DEBUG_TAG = "Billing";
    /**
     * Selects the title and message in showSubscriptionActionAlert: RESTORED comes from the
     * restore chain, BOUGHT from the Play purchase chain and from the PayPal return handled in
     * setupNetworkCall.
     */
    private static final int ALERT_TYPE_RESTORED = 0;
    private static final int ALERT_TYPE_BOUGHT = 1;
    /**
     * Network calls and billing chains enter this group and leave it in their callbacks or
     * doFinally. onResume hands it hideLoad through notify, and onConfigurationChanged reads
     * getCount to decide whether the loader must reappear.
     */
    private DispatchGroup dispatchGroup = new DispatchGroup();

    @ViewById
    LinearLayout subscriptionLayout;
    @ViewById
    ConstraintLayout toolbarContent;
    @ViewById
    ImageButton backButton;
    @ViewById
    Toolbar subscriptionToolbar;
    @ViewById
    RecyclerView subscriptionsList;
    @ViewById
    TextView subscriptionStatus;
    @ViewById
    TextView subscriptionUntil;
    @ViewById
    TextView subscriptionTitle;
    @ViewById(R.id.profiles)
    TextView profilesCount;
    @ViewById(R.id.btnFreeSubscription)
    Button freeSubscriptionButton;
    @ViewById
    Button buyTheSubscription;
    @ViewById(R.id.restoreSubscriptionBtn)
    Button restoreSubscriptionButton;
    /**
     * Timestamp of the last accepted item tap, compared against MIN_CLICK_TIME: a tap at 1000 ms
     * followed by one at 1300 ms gives 300 < 500, so the second tap is dropped.
     */
    long lastItemClick = 0L;
    /**
     * Together with paymentUrl and paymentStatus, filled only by the getPaymentModuleInfo response
     * and read by onBuyClick; they stay null until that response arrives.
     */
    private String paymentPackageName;
    private String paymentUrl;
    private String paymentStatus;
    private PromptDialog paymentHelper;
    /**
     * Set only when an item of the PayPal type is tapped, and written to preferences by
     * selectPurchasedPurchase when a bought alert reports a new expiry.
     */
    private String productId;
    private final int MIN_CLICK_TIME = 500;
    /**
     * True while the free-subscription sign-in runs, so returning from the Google sign-in screen
     * does not make onResume rerun setupAuth.
     */
    private boolean needToRefresh = false;
    /**
     * True while a purchase or restore chain runs. onResume then skips setupAuth, and
     * onConfigurationChanged may re-show the loader. Reset in each chain's doFinally and in
     * proceedError.
     */
    private boolean skipUpdate = false;
    /**
     * Set by onNewIntent and consumed once by the next products response, which then shows the
     * bought alert.
     */
    private boolean showSubscriptionAlert;
    /**
     * When true, the billing chains hide the loader instead of showing it; updated in onResume
     * (API 24+) and onMultiWindowModeChanged.
     */
    private boolean isInMultiWindowMode;
    /**
     * Server flag taken from the products response and passed to billingManager right before a
     * restore starts.
     */
    private boolean ignoreGooglePlayQuery;
    private boolean isRestoreButtonVisible;
    @Nullable
    private SubscriptionDeveloperMenuState state = null;

    @Bean(NetwaUrlManager.class)
    UrlManager urlManager;
    @Bean
    DefaultArgManager argManager;
    @Bean
    AuthDataStorage authDataStorage;
    @Bean
    AuthMethod authMethod;
    @Bean
    GetProductsApiMethod getProductsApiMethod;
    @Bean
    GetPaymentModuleInfoApiMethod getPaymentModuleInfoApiMethod;
    @Bean
    LoadingScreenManager loadingScreenManager;
    @Bean
    BillingManager billingManager;
    @Bean
    RestorePurchasesApiMethod restorePurchasesApiMethod;
    @Bean
    PaypalPaymentsDelegate paypal;
    @Bean
    GoogleAccountManager signInManager;
    @Bean
    PromptManager promptManager;
    @Bean
    ActionBarConfigurator actionBarConfigurator;

    private SubscriptionStatusHelper ssh;
    private SubscriptionsAdapter adapter;
    /**
     * Disposed in onDestroy; holds the billing client's lifecycle subscription.
     */
    private CompositeDisposable disposeOnDestroy = new CompositeDisposable();
    /**
     * Each purchase and restore chain adds its subscription here, so cancelling the error dialog
     * clears them and ends chains that are waiting for a retry.
     */
    private CompositeDisposable billingRetriableDisposable = new CompositeDisposable();
    /**
     * Each emission, made by the error dialog's Next or Retry button, lets one failed chain in
     * retryOnClick resubscribe.
     */
    private PublishSubject<Object> retryEventSubject = PublishSubject.create();

    public static Intent createInstance(Context context) {
        // Targets SubscriptionActivity_, the subclass AndroidAnnotations generates to perform the
        // @Bean and @ViewById injection, so callers must start that class rather than this one.
        return new Intent(context, SubscriptionActivity_.class);
    }

    @AfterInject
    void bindBillingClientToLifecycle() {
        // Runs after bean injection, so billingManager is set; the subscription lives until
        // onDestroy disposes disposeOnDestroy.
        disposeOnDestroy.add(billingManager.bindClientToLifecycle().subscribe());
    }

    @AfterViews
    protected void setUpBillingLogic() {
        promptManager.showPrompts(
                500,
                new String[]{"WHY_SUBSCRIPTION"});
    }

    @AfterViews
    protected void setActionBar() {
        actionBarConfigurator
                .setToolbar(subscriptionToolbar)
                .configurate();
    }

    protected void setSubscriptionStatus() {
        // The helper is rebuilt from the stored expiry on every call, so date text and colour
        // follow the latest value written by setupSubscriptionExpireDate or
        // updateUiWithPurchasesResponse. An expiry of 0 hides the profiles count.
        ssh = new SubscriptionStatusHelper(authDataStorage.getLicenseExpires());
        subscriptionStatus.setText(ssh.getDate());
        profilesCount.setVisibility(authDataStorage.getLicenseExpires() == 0 ? View.GONE : View.VISIBLE);

        int color = ssh.getColor();
        subscriptionTitle.setTextColor(color);
        subscriptionUntil.setTextColor(color);
        subscriptionStatus.setTextColor(color);
        profilesCount.setTextColor(color);
        if (ssh.isAbsent()) {
            subscriptionUntil.setVisibility(View.GONE);
        }
    }

    @AfterViews
    protected void setupSubscriptionsList() {
        adapter = new SubscriptionsAdapter();
        subscriptionsList.setAdapter(adapter);
        subscriptionsList.setLayoutManager(new LinearLayoutManager(this));

        // Restores the previously bought product id for the adapter; an empty string is passed
        // when nothing was stored.
        SharedPreferences pref = getSharedPreferences(PREF_PURCHASE, MODE_PRIVATE);
        adapter.setProductId(pref.getString(PRODUCT_ID, ""));
    }

    /**
     * Called from onResume. Without stored auth, authorize performs the same three steps after its
     * server response, in a slightly different order; with auth they run at once.
     */
    protected void setupAuth() {
        if (!authDataStorage.isAuthorized()) {
            authorize();
        } else {
            setupNetworkCall();
            getPaymentModuleInfo();
            setSubscriptionStatus();
        }
    }

    private void authorize() {
        dispatchGroup.enter();
        // Java binds && tighter than ||, so this reads as (storage permission granted and user id
        // empty) or user id equal to "UNKNOWN"; either case sends the user to the auth screen.
        if (new RxPermissions(SubscriptionActivity.this).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && TextUtils.isEmpty(InfoRetriever.getUserID())
                || InfoRetriever.getUserID().equals("UNKNOWN")) {
            startActivity(new Intent(this, AuthActivity_.class));
            // The activity closes here, so the server auth request below is not made.
            finish();
            return;
        }
        // On success the auth data is stored before setSubscriptionStatus reads it.
        // setLoadable(this) registers this activity as the Loadable whose getLoadableCommand, at
        // the end of the class, reruns authorize.
        ServerResponseCallback<Auth> callback = new ServerResponseCallback<Auth>(SubscriptionActivity.this) {
            @Override
            protected void onResponse(Auth result) {
                authDataStorage.putAuthData(result);
                setSubscriptionStatus();
                setupNetworkCall();
                getPaymentModuleInfo();
                dispatchGroup.leave();
            }

            @Override
            protected void onFailure(ServerError error) {
                dispatchGroup.leave();
            }
        }.setLoadable(this);
        authMethod.setServerResponseCallback(callback);
        asyncManager.addAndRun(new RetrofitCommand<>(authMethod));
    }

    protected void setupNetworkCall() {
        dispatchGroup.enter();
        Timber.tag("PayPalLoad").d("setupNetworkCall");
        ServerResponseCallback<SubscriptionsInfo> callback = new ServerResponseCallback<SubscriptionsInfo>(SubscriptionActivity.this) {
            @Override
            protected void onResponse(SubscriptionsInfo result) {
                setupListWithResponse(result);
                setupDialogsWithResponse(result);
                setupRestoreButton();
                // Server flags kept for later: the restore button's visibility (also applied in
                // onLoadHided) and the Play-query flag used by restorePurchases.
                isRestoreButtonVisible = result.isShowRestoreButton();
                ignoreGooglePlayQuery = result.isIgnoreGooglePlayQuery();

                // The alert runs before setupSubscriptionExpireDate, because
                // showSubscriptionActionAlert compares the new server expiry with the stored one.
                // Storing first would make them equal and turn the bought alert into the
                // not-received title.
                if (showSubscriptionAlert) {
                    showSubscriptionAlert = false;
                    showSubscriptionActionAlert(ALERT_TYPE_BOUGHT, result.getLicense().getExpires());
                }
                setupSubscriptionExpireDate(result);
                dispatchGroup.leave();
            }

            @Override
            protected void onFailure(ServerError error) {
                dispatchGroup.leave();
            }
        };
        getProductsApiMethod.setServerResponseCallback(callback);
        // argManager is shared; getPaymentModuleInfo reuses it, so in both setupAuth and authorize
        // setupNetworkCall runs first and the packageName argument is already set.
        argManager.setArgs("packageName", getPackageName());
        asyncManager.addAndRun(new RetrofitCommand<>(getProductsApiMethod, argManager));
    }

    protected void getPaymentModuleInfo() {
        dispatchGroup.enter();
        Timber.tag("PayPalLoad").d("getPaymentModuleInfo");
        ServerResponseCallback<PaymentInfo> callback = new ServerResponseCallback<PaymentInfo>(SubscriptionActivity.this) {
            @Override
            protected void onResponse(PaymentInfo result) {
                paymentPackageName = result.getPaymentModuleInfo().getPackageName();
                paymentUrl = result.getPaymentModuleInfo().getUrl();
                paymentStatus = result.getPaymentModuleInfo().getStatus();
                // The server decides whether the buy button appears at all; onBuyClick relies on
                // the fields set just above.
                buyTheSubscription.setVisibility(result.getPaymentModuleInfo().isShowPaymentBtn() ? View.VISIBLE : View.GONE);

                dispatchGroup.leave();
            }

            @Override
            protected void onFailure(@Nullable ServerError error) {
                dispatchGroup.leave();
            }
        };
        getPaymentModuleInfoApiMethod.setServerResponseCallback(callback);
        asyncManager.addAndRun(new RetrofitCommand<>(getPaymentModuleInfoApiMethod, argManager));
    }

    private void setupRestoreButton() {
        restoreSubscriptionButton.setVisibility(isRestoreButtonVisible ? View.VISIBLE : View.GONE);
    }

    private void setupListWithResponse(SubscriptionsInfo result) {
        // The stream is synchronous (fromIterable), so blockingGet returns at once. Items are
        // sorted ascending by position, so positions 3, 1, 2 end up as 1, 2, 3; Integer.compare
        // avoids the overflow a subtraction comparator could hit.
        List<SubscriptionItem> subscriptionItems = Observable.fromIterable(result.getItems())
                .map(subscriptionResponseItem ->
                        new SubscriptionItem.Builder()
                                        .setPosition(subscriptionResponseItem.getPosition())
                                        .setItemType(subscriptionResponseItem.getType())
                                        .setTitle(subscriptionResponseItem.getName())
                                        .setId(subscriptionResponseItem.getProductId())
                                        .setUrl(subscriptionResponseItem.getUrl())
                                        .setMessageHeader(subscriptionResponseItem.getMessageHeader())
                                        .setMessageBody(subscriptionResponseItem.getMessageBody())
                                        .build()
                )
                .toSortedList((o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()))
                .blockingGet();
        adapter.setSubscriptionItems(subscriptionItems);
        // The free-subscription button is shown only when the server reports promotion products.
        freeSubscriptionButton.setVisibility(result.isExistPromotionProducts() ? View.VISIBLE : View.GONE);
    }

    private void setupSubscriptionExpireDate(SubscriptionsInfo result) {
        // The server expiry is stored first so setSubscriptionStatus redraws from it; the profiles
        // text is then formatted with the licence's profile count.
        authDataStorage.setLicenseExpires(result.getLicense().getExpires());
        setSubscriptionStatus();
        profilesCount.setText(getString(R.string.profiles, result.getLicense().getProfiles()));
    }

    private void setupInfoDialog(HelperWireframe configuration) {
        // Replaces the help icon's listener on every products response; taps within 500 ms of each
        // other are debounced, and the header and message come from the server.
        findViewById(R.id.helpIcon).setOnClickListener(new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                promptManager.showCustomPrompt(true,
                        true,
                        0,
                        configuration.getHeader(),
                        configuration.getMessage());
            }
        });
    }

    private void setupDialogsWithResponse(SubscriptionsInfo result) {
        // Both wireframes come from the same response; the button texts are set here, and the
        // list's click listener is replaced by setupBuyWarningDialog on each response.
        WarningBeforePurchaseWireframe warningBeforePurchaseWireframe = result.getInformation().getWarningBeforePurchaseWireframe();
        HelperWireframe helperConfiguration = result.getInformation().getHelperWireframe();
        buyTheSubscription.setText(helperConfiguration.getBuyTheSubscription());
        freeSubscriptionButton.setText(helperConfiguration.getFreeSubscriptionText());
        setupInfoDialog(helperConfiguration);
        setupBuyWarningDialog(warningBeforePurchaseWireframe);
    }

    private void setupBuyWarningDialog(WarningBeforePurchaseWireframe configuration) {
        adapter.setListener(item -> {
            // Drops taps closer than MIN_CLICK_TIME to the previous accepted one, so a double tap
            // cannot start two flows.
            if (System.currentTimeMillis() - lastItemClick < MIN_CLICK_TIME) return;

            lastItemClick = System.currentTimeMillis();

            // The warning appears only when enabled and either not limited to the first purchase
            // or this is the first purchase; the dialog's positive action continues into
            // purchaseFlowRequest, and otherwise the purchase starts directly.
            if (configuration.isEnable() && (!configuration.isShowOnFirstPurchase() || PurchaseHistoryHelper.isFirstPurchase(this))) {
                ConfigurableDialogHelper.buildDialogByConfiguration(this, configuration, (dialog1, which) -> {
                    purchaseFlowRequest(item);
                }).show();
            } else {
                purchaseFlowRequest(item);
            }
        });
    }

    @Click(R.id.restoreSubscriptionBtn)
    protected void onRestoreButtonClicked() {
        restorePurchases();
    }

    @UiThread
    void updateUiWithPurchasesResponse(LicenseResponse license, int alertType) {
        authDataStorage.setLicenseExpires(license.getLicenseExpires());
        setSubscriptionStatus();
        showSubscriptionActionAlert(alertType, license.getLicenseExpires());
    }

    private void showSubscriptionActionAlert(int alertType, long expires) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        // The server sends the expiry in seconds, while Date needs milliseconds, hence the
        // multiplication by 1000.
        date.setTime(expires * 1000);
        String dateString = format.format(date);

        String title = alertType == ALERT_TYPE_RESTORED ? getString(R.string.subscription_restored_title) : getString(R.string.subscription_bought_title);
        String message = alertType == ALERT_TYPE_RESTORED ? getString(R.string.subscription_restored_message, dateString)
                : getString(R.string.subscription_bought_message, dateString);
        // With && binding tighter, the not-received title (no message) is shown when the expiry is
        // 0 for either type, or when a bought expiry equals the stored one.
        if (expires == 0 || expires == authDataStorage.getLicenseExpires() && alertType == ALERT_TYPE_BOUGHT) {
            title = getString(R.string.subscription_not_receive);
            message = null;
        }
        // Only a bought alert carrying a new, non-zero expiry records productId and redraws the
        // list so the adapter sees the newly stored id.
        if (expires != 0 && expires != authDataStorage.getLicenseExpires() && alertType == ALERT_TYPE_BOUGHT) {
            selectPurchasedPurchase();
            SharedPreferences pref = getSharedPreferences(PREF_PURCHASE, MODE_PRIVATE);
            adapter.setProductId(pref.getString(PRODUCT_ID, ""));
            adapter.notifyDataSetChanged();
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void selectPurchasedPurchase() {
        SharedPreferences pref = getSharedPreferences(PREF_PURCHASE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // apply writes to disk in the background but updates the in-memory preferences
        // immediately, so the read right after in showSubscriptionActionAlert sees this value.
        editor.putString(PRODUCT_ID, productId);
        editor.apply();
    }

    /**
     * Shared error handler for the billing chains and the free-subscription flow. Next skips
     * history retrieval and retries, Retry just retries, and cancelling clears the retriable
     * chains. The instanceof checks run top to bottom and the first match sets the texts; with no
     * match the dialog is built without them.
     */
    void proceedError(Throwable t) {
        Timber.tag(BILLING_DEBUG_TAG + " // onError").e(t);

        SubscriptionErrorDialogBuilder builder = new SubscriptionErrorDialogBuilder(this);
        builder.setOnNextListener((dialog, which) -> {
            billingManager.setSkipHistoryRetriving(true);
            retryEventSubject.onNext(new Object());
            dialog.dismiss();
        });
        builder.setOnRetryListener((dialog, which) -> {
            retryEventSubject.onNext(new Object());
            dialog.dismiss();
        });
        builder.setOnCancelListener(dialog -> billingRetriableDisposable.clear());

        if (t instanceof GoogleAuthCanceledException) {
            builder.setTitle(R.string.billing_error_auth_canceled_header)
                   .setMessage(R.string.billing_error_auth_canceled_message)
                   .setShowRetryButton(false);
        } else if (t instanceof BillingClientInitializationException) {
            builder.setTitle(R.string.billing_error_billing_client_initialization_header)
                    .setMessage(R.string.billing_error_billing_client_initialization_message)
                    .setShowRetryButton(true);
        } else if (t instanceof GoogleAuthException) {
            builder.setTitle(R.string.billing_error_auth_header)
                    .setMessage(R.string.billing_error_auth_message)
                    .setShowRetryButton(true);
        } else if (t instanceof PurchaseHistoryException) {
            PurchaseHistoryException ex = (PurchaseHistoryException) t;

            builder.setTitle(ex.getErrorTitle(SubscriptionActivity.this))
                    .setMessage(ex.getErrorMessage(SubscriptionActivity.this))
                    .setShowRetryButton(true)
                    .setShowNextButton(true);
        } else if (t instanceof BillingException) {
            BillingException ex = (BillingException) t;
            int code = ex.getCode();

            // The retry button is hidden only when the error code equals 1.
            builder.setTitle(ex.getErrorTitle(SubscriptionActivity.this))
                   .setMessage(ex.getErrorMessage(SubscriptionActivity.this))
                   .setShowRetryButton(code != 1);
        } else if (t instanceof PurchaseSubmissionException) {
            PurchaseSubmissionException ex = (PurchaseSubmissionException) t;

            // Server-provided texts are shown as they are; otherwise a generic connection error is
            // used.
            if (ex.isMessageFromServer()) {
                builder.setTitle(ex.getTitle())
                        .setMessage(ex.getMessage());
            } else {
                builder.setTitle(R.string.billing_error_connection_header)
                        .setMessage(R.string.billing_error_connection_message);
            }

            builder.setShowRetryButton(true);
        } else if (t instanceof PurchaseRestoreException) {
            PurchaseRestoreException ex = (PurchaseRestoreException) t;

            if (ex.isMessageFromServer()) {
                builder.setTitle(ex.getTitle())
                        .setMessage(ex.getMessage());
            } else {
                builder.setTitle(R.string.billing_error_connection_header)
                        .setMessage(R.string.billing_error_connection_message);
            }

            builder.setShowRetryButton(true);
        } else if (t instanceof CheckAccessNetworkException) {
            CheckAccessNetworkException ex = (CheckAccessNetworkException) t;

            builder.setTitle(ex.getTitle())
                    .setMessage(ex.getMessage());
            builder.setShowRetryButton(true);
        } else if (t instanceof BillingAccessDeniedException) {
            BillingAccessDeniedException ex = (BillingAccessDeniedException) t;

            builder.setTitle(ex.getTitle())
                    .setMessage(ex.getMessage());
            builder.setShowRetryButton(false);
        }


        builder.build()
                .show();
        // Reset here too, because a chain waiting in retryWhen has not reached its doFinally yet.
        skipUpdate = false;
        hideLoad();
    }

    private void purchaseFlowRequest(SubscriptionItem item) {
        // Item types: 0 starts the Play purchase chain, 1 the PayPal chain, 2 opens the item id as
        // a URL, and 6 launches or installs the app named by the id; any other type does nothing.
        int appPurchase = 0;
        int appSubscription = 1;
        int external = 2;
        int googleApp = 6;

        int type = item.getItemType();
        if (type == external) {
            openExternalLink(item.getId());
        } else if (type == appPurchase) {
            initPurchaseFlow(item.getId());
        } else if (type == appSubscription) {
            startPaypalFlow(item.getId());
            // Kept so that the bought alert, shown after the PayPal page returns through
            // onNewIntent, can record which product was bought.
            productId = item.getId();
        } else if (type == googleApp) {
            onExternalTypeClick(item);
        }
    }

    private void onExternalTypeClick(SubscriptionItem item) {
        PackageManager pm = getPackageManager();
        // Installed apps are launched directly. Otherwise a prompt is shown when the server sent
        // no message body, or an AlertDialog with the server's header and body when it did; both
        // continue into downloadModule.
        if (isPackageInstalled(item.getId(), pm)) {
            startActivity(getPackageManager().getLaunchIntentForPackage(item.getId()));
        } else if (TextUtils.isEmpty(item.getMessageBody())) {
            paymentHelper = new PromptDialog(SubscriptionActivity.this, "DOWNLOAD_PAYMENT_MODULE");
            TextView okButton = (TextView) paymentHelper.findViewById(R.id.promptOkBtn);
            okButton.setText(R.string.further);
            // The callback receives the OK view and installs the real click handler on it, which
            // dismisses the prompt and starts the download.
            paymentHelper.setOnOkBtnClickListener(v1 -> v1.setOnClickListener(v2 -> {
                paymentHelper.dismiss();
                downloadModule(item.getId(), item.getUrl());
            }));
            paymentHelper.show();
        } else {
            new AlertDialog.Builder(SubscriptionActivity.this)
                    .setTitle(item.getMessageHeader())
                    .setMessage(item.getMessageBody())
                    .setPositiveButton(R.string.okWithCapital, (dialog, which) -> downloadModule(item.getId(), item.getUrl()))
                    .setNegativeButton(R.string.bt_cancel, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    private void downloadModule(String path, String url) {
        if (isPackageInstalled(path, getPackageManager())) {
            startActivity(getPackageManager().getLaunchIntentForPackage(path));
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + path)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            }
        }
    }

    private void startPaypalFlow(String id) {
        // Enters the group on subscribe, shows or hides the loader, and sets skipUpdate. It then
        // signs in, checks purchase access and fetches the PayPal URL. doFinally runs on success,
        // error or disposal and signs out, ends the transaction, leaves the group and clears
        // skipUpdate. On success the URL opens in a browser.
        autoDispose(Single.just(new Object())
                .doOnSubscribe(disposable -> dispatchGroup.enter())
                // the loading behaviour is chosen once, when the chain is built
                .doOnSuccess(!isInMultiWindowMode ? ignore -> showLoad() : ignore -> hideLoad())
                .doOnSuccess(ignore -> skipUpdate = true)
                .flatMap(ignore -> signInManager.login())
                .flatMap(googleSignInAccount -> billingManager.checkPurchaseAccess(googleSignInAccount))
                .flatMap(googleSignInAccount -> billingManager.getPayPalPurchaseUrl(googleSignInAccount, id))
                .compose(this::retryOnClick)
                .doFinally(this::signOut)
                .doFinally(billingManager::doAfterTransaction)
                .doFinally(() -> dispatchGroup.leave())
                .doFinally(() -> skipUpdate = false)
                .doOnSubscribe(disposable -> billingRetriableDisposable.add(disposable))
                .subscribe(this::openExternalLink, this::proceedError));

    }

    private void openExternalLink(String link) {
        // The URL comes either from the PayPal chain or from a type-2 item's id.
        Intent purchaseLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(purchaseLinkIntent);
    }

    @Click(R.id.btnFreeSubscription)
    protected void onMotivatedBtnClick() {
        // needToRefresh keeps onResume from reloading while Google sign-in is on screen. The
        // account's id token is saved, and the motivating screen gets it as the "jwt" extra. There
        // is no retryOnClick here, so errors go straight to proceedError.
        autoDispose(
                Single.just(new Object())
                .doOnSuccess(ignore -> needToRefresh = true)
                .flatMap(ignore -> signInManager.login())
                .flatMap(googleSignInAccount -> billingManager.saveIdToken(googleSignInAccount))
                .doFinally(() -> needToRefresh = false)
                .doFinally(this::signOut)
                .subscribe(
                        googleSignInAccount -> {
                            startToMotivation(googleSignInAccount);
                        },
                        this::proceedError)
        );
    }

    private void startToMotivation(GoogleSignInAccount googleSignInAccount) {
        Intent motivatedIntent = new Intent(this, MotivatingSubscriptionActivity_.class);
        // The token read here is the one the chain just passed to saveIdToken.
        motivatedIntent.putExtra("jwt", googleSignInAccount.getIdToken());
        startActivity(motivatedIntent);
    }

    private void initPurchaseFlow(String id) {
        // Same frame as the PayPal chain, but the middle runs the Play purchase flow and submits
        // the purchase token to the server. It then consumes the purchase, with retry(1) allowing
        // two attempts in total, and passes the server's licence on. Nesting keeps both the
        // account and the purchase in scope for the later steps.
        autoDispose(Single.just(new Object())
                               .doOnSuccess(!isInMultiWindowMode ? ignore -> showLoad() : ignore -> hideLoad())
                               .doOnSubscribe(disposable -> dispatchGroup.enter())
                               .doOnSuccess(ignore -> skipUpdate = true)
                               .flatMap(ignore -> signInManager.login())
                               .flatMap(googleSignInAccount -> billingManager.checkPurchaseAccess(googleSignInAccount))
                               .flatMap(googleSignInAccount -> billingManager.initiatePurchaseFlow(id)
                                                                             .flatMap(purchase -> billingManager.submitPurchaseOnServer(googleSignInAccount.getIdToken(),
                                                                                                                                        purchase.getPurchaseToken(),
                                                                                                                                        id)
                                                                                                                .flatMap(licenseResponse -> billingManager
                                                                                                                        .consumeAsync(id, purchase.getPurchaseToken())
                                                                                                                        .retry(1)
                                                                                                                        .flatMap(o -> Single.just(licenseResponse)))))
                               .compose(this::retryOnClick)
                               .doFinally(this::signOut)
                               .doFinally(billingManager::doAfterTransaction)
                               .doFinally(() -> dispatchGroup.leave())
                               .doFinally(() -> skipUpdate = false)
                               .doOnSubscribe(disposable -> billingRetriableDisposable.add(disposable))
                               .subscribe(licenseResponse -> updateUiWithPurchasesResponse(licenseResponse.getLicense(), ALERT_TYPE_BOUGHT),
                                          this::proceedError));
    }

    @SuppressLint("CheckResult")
    private void restorePurchases() {
        // Must be set before the chain starts, since the history query inside billingManager
        // depends on it.
        billingManager.setIgnoreGooglePlayQuery(ignoreGooglePlayQuery);
        // Unlike the other chains, this one enters the group in doOnSuccess and closes the loader
        // in its own doFinally. History, restore request and consumption each get retry(1), and
        // andThen emits the server's response only after every item is consumed.
        autoDispose(Single.just(new Object())
                               .doOnSuccess(!isInMultiWindowMode ? ignore -> showLoad() : ignore -> hideLoad())
                               .doOnSuccess(ignore -> dispatchGroup.enter())
                               .doOnSuccess(ignore -> skipUpdate = true)
                                .flatMap(ignore -> signInManager.login())
                               .flatMap(googleSignInAccount ->  billingManager.getPurchaseHistory()
                                                                              .retry(1)
                                                                              .flatMap(purchases ->
                                                                                               billingManager.sendRestorePurchasesRequest(googleSignInAccount, purchases)
                                                                                                             .retry(1)
                                                                                                             .flatMap(licenseResponsePurchaseResponse ->
                                                                                                                              billingManager.consumeAllItems(purchases).retry(1)
                                                                                                                                            .andThen(Single.just(licenseResponsePurchaseResponse))
                                                                                                             )))
                               .compose(this::retryOnClick)
                               .doFinally(this::signOut)
                               .doFinally(billingManager::doAfterTransaction)
                               .doFinally(() -> dispatchGroup.leave())
                               .doFinally(this::hideLoad)
                               .doFinally(() -> skipUpdate = false)
                               .doOnSubscribe(disposable -> billingRetriableDisposable.add(disposable))
                               .subscribe(purchaseResponse -> updateUiWithPurchasesResponse(purchaseResponse.getLicense(), ALERT_TYPE_RESTORED),
                                          this::proceedError));
    }

    private void signOut() {
        // Runs from each chain's doFinally, so every flow signs in again through login; the logout
        // subscription is handed to autoDispose.
        autoDispose(
                signInManager.logout().subscribe()
        );
    }

    // Shows the error dialog on failure and resubscribes each time a retry event is emitted
    private <T> SingleSource<T> retryOnClick(Single<T> source) {
        // zipWith pairs each error with one retry event, so one button press resubscribes the
        // source exactly once. The chain waits silently between the dialog appearing and the
        // press.
        return source.doOnError(this::proceedError).retryWhen(error -> error
                .zipWith(retryEventSubject.toFlowable(BackpressureStrategy.LATEST), (throwable, obj) -> throwable));
    }

    @Click(R.id.backButton)
    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide transition is applied after super finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Click(R.id.openDeveloperMenu)
    void openDeveloperMenu() {
     // Showing a DialogFragment after the state has been saved throws IllegalStateException, so
     // the menu is not opened then.
     if (!getSupportFragmentManager().isStateSaved()) {
         SubscriptionDeveloperDialogFragment.newInstance(state)
                 .show(getSupportFragmentManager(), null);
     }
    }

    @Override
    public void onSettingsChanged(SubscriptionDeveloperMenuState state) {
        // Forwards the menu's fail toggles and repeat counts to signInManager and billingManager;
        // later flows pick them up from there.
        this.state = state;
        signInManager.setFailAuth(state.isFailAuth(), state.getFailAuthTimes());
        billingManager.setFailPurchasesSubmission(state.isFailPurchaseSubmission(), state.getFailPurchaseSubmissionTimes());
        billingManager.setFailRestoreRequest(state.isFailPurchaseRestore(), state.getFailPurchaseRestoreTimes());
        billingManager.setFailPurchasesConsumption(state.isFailConsumption(), state.getFailConsumptionTimes());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The loader is closed on every configuration change and reopened only when a billing
        // chain is running, work is still pending and the window is not split.
        hideLoad();
        if (skipUpdate && dispatchGroup.getCount() != 0 && !isInMultiWindowMode) {
            showLoad();
        }

        // Landscape dismisses the prompts and the payment-module prompt.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            promptManager.dismissAllPrompts(false);

            if (paymentHelper != null) {
                paymentHelper.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        promptManager.dismissAllPrompts(false);
        // Ends the billing client's lifecycle binding set up in bindBillingClientToLifecycle.
        disposeOnDestroy.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags stay true while a flow has left the screen for Google sign-in, Play billing
        // or another app, so returning does not restart the network calls.
        if (!skipUpdate && !needToRefresh) {
            setupAuth();
        }
        showLoad();
        // The loader shows on every resume and closes once dispatchGroup runs hideLoad.
        dispatchGroup.notify(this::hideLoad);
        // Activity.isInMultiWindowMode exists only from API 24 (N); on older devices the flag
        // keeps its last value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            isInMultiWindowMode = isInMultiWindowMode();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        this.isInMultiWindowMode = isInMultiWindowMode;
        // Any loader shown for the previous mode is closed when the window mode changes.
        hideLoad();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag("PayPal intent").d("New Intent");
        // onNewIntent is delivered before onResume. The reload that onResume starts then reaches
        // setupNetworkCall, which consumes this flag.
        showSubscriptionAlert = true;
    }

    protected void setupDevScreen() {

    }

    @Override
    @UiThread
    public void showLoad() {
        // @UiThread lets the Rx chains call this from any thread; the loading fragment is placed
        // into loadingPlaceholder inside subscriptionRootView.
        loadingScreenManager.addLoadingFragment(R.id.loadingPlaceholder, R.id.subscriptionRootView);
    }

    @Override
    @UiThread
    public void hideLoad() {
        loadingScreenManager.closeLoadingFragment();
    }

    @Override
    public void onLoadHided() {
        // Content and toolbar are revealed once loading closes, and the restore button's
        // visibility is reapplied from the latest server flag.
        subscriptionLayout.setVisibility(View.VISIBLE);
        toolbarContent.setVisibility(View.VISIBLE);
        setupRestoreButton();
        setupDevScreen();
    }

    void onTechSupportClicked() {
        // The URL comes from NetwaUrlManager and opens in whatever app handles ACTION_VIEW.
        String techSupportUrl = urlManager.getTechSupportUrl();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(techSupportUrl));
        startActivity(intent);
    }

    @Click(R.id.buyTheSubscription)
    void onBuyClick() {
        // The prompt's OK handler follows the same launch, market and URL fallback as
        // downloadModule, but only when the server status is "ok"; any other status shows an error
        // with a tech-support button.
        paymentHelper = new PromptDialog(SubscriptionActivity.this, "DOWNLOAD_PAYMENT_MODULE");
        TextView okButton = (TextView) paymentHelper.findViewById(R.id.promptOkBtn);
        okButton.setText(R.string.further);
        paymentHelper.setOnOkBtnClickListener(v1 -> v1.setOnClickListener(v2 -> {
            paymentHelper.dismiss();
            PackageManager pm = getPackageManager();
            if (paymentStatus.equals("ok")){
                if (isPackageInstalled(paymentPackageName, pm)) {
                    startActivity(getPackageManager().getLaunchIntentForPackage(paymentPackageName));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paymentPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)));
                    }
                }
            } else {
                new AlertDialog.Builder(SubscriptionActivity.this)
                        .setTitle(R.string.unknow_error)
                        .setMessage(R.string.deprecated_package_name)
                        .setPositiveButton(R.string.tech_support, (dialog, which) -> {
                            onTechSupportClicked();
                            dialog.dismiss();
                        } )
                        .create()
                        .show();
            }
        }));
        paymentHelper.show();
    }

    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public Command getLoadableCommand() {
        // run reruns authorize, and finish does nothing.
        return new Command() {
            @Override
            public void run() {
                authorize();
            }

            @Override
            public void finish() {

            }
        };
    }
}
