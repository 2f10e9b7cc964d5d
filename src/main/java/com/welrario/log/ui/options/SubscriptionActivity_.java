/*
 * Subclass of SubscriptionActivity that fills the parent's collaborator fields and view fields and
 * wires its click handlers. onCreate swaps in this instance's OnViewChangedNotifier, runs init_ to
 * fetch shared instances and register as listener, calls the parent onCreate, restores the
 * previous notifier, then sets the layout. Each setContentView variant notifies the listener, so
 * onViewChanged binds views, attaches listeners and runs the parent's setup methods. Three parent
 * methods are overridden to run their parent implementation on the UI thread. IntentBuilder_
 * builds launch intents from a Context, platform Fragment or support Fragment and chooses how to
 * start the screen for a result.
 */
package com.welrario.log.ui.options;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.billing.BillingManager_;
import com.welrario.log.common.ActionBarConfigurator_;
import com.welrario.log.common.AuthDataStorage_;
import com.welrario.log.httprequests.apimethods.AuthMethod_;
import com.welrario.log.httprequests.apimethods.billing.GetPaymentModuleInfoApiMethod_;
import com.welrario.log.httprequests.apimethods.billing.GetProductsApiMethod_;
import com.welrario.log.httprequests.apimethods.billing.RestorePurchasesApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.mappedobjects.purchaseresponse.LicenseResponse;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager_;
import com.welrario.log.ui.options.utils.PaypalPaymentsDelegate_;
import com.welrario.log.ui.prompts.utils.PromptManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class SubscriptionActivity_ extends SubscriptionActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; registering in init_ and calling notifyViewChanged on it is
     * what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ is static and targets the current notifier, so
        // this one must be installed first; the returned previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every collaborator field is already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_, because it is referenced directly rather than through the static
        // current notifier.
        setContentView(R.layout.activity_subscription);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; an id missing from the current layout
        // yields null, which is why each listener attachment is null-checked.
        return findViewById(id);
    }

    /**
     * Fills every injected field from getInstance_ with this activity as the context.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        asyncManager = AsyncManager_.getInstance_(this);
        actionBarConfigurator = ActionBarConfigurator_.getInstance_(this);
        authDataStorage = AuthDataStorage_.getInstance_(this);
        paypal = PaypalPaymentsDelegate_.getInstance_(this);
        getProductsApiMethod = GetProductsApiMethod_.getInstance_(this);
        getPaymentModuleInfoApiMethod = GetPaymentModuleInfoApiMethod_.getInstance_(this);
        argManager = DefaultArgManager_.getInstance_(this);
        authMethod = AuthMethod_.getInstance_(this);
        billingManager = BillingManager_.getInstance_(this);
        restorePurchasesApiMethod = RestorePurchasesApiMethod_.getInstance_(this);
        loadingScreenManager = LoadingScreenManager_.getInstance_(this);
        signInManager = GoogleAccountManager_.getInstance_(this);
        promptManager = PromptManager_.getInstance_(this);
        urlManager = NetwaUrlManager_.getInstance_(this);
        // Runs last, after all fields above are assigned.
        bindBillingClientToLifecycle();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, so view fields, click listeners and the
        // three setup calls are redone for the new content.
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
     * Entry point for launching this screen: intent(context).start() or startForResult(code) on
     * the returned builder.
     */
    public static SubscriptionActivity_.IntentBuilder_ intent(Context context) {
        return new SubscriptionActivity_.IntentBuilder_(context);
    }

    public static SubscriptionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SubscriptionActivity_.IntentBuilder_(fragment);
    }

    public static SubscriptionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SubscriptionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null when the id is absent from the current layout.
        subscriptionToolbar = hasViews.internalFindViewById(R.id.subscriptionToolbar);
        backButton = hasViews.internalFindViewById(R.id.backButton);
        subscriptionStatus = hasViews.internalFindViewById(R.id.subscriptionStatus);
        subscriptionUntil = hasViews.internalFindViewById(R.id.subscriptionUntil);
        subscriptionTitle = hasViews.internalFindViewById(R.id.subscriptionTitle);
        subscriptionsList = hasViews.internalFindViewById(R.id.subscriptionsList);
        buyTheSubscription = hasViews.internalFindViewById(R.id.buyTheSubscription);
        toolbarContent = hasViews.internalFindViewById(R.id.toolbarContent);
        subscriptionLayout = hasViews.internalFindViewById(R.id.subscriptionLayout);
        profilesCount = hasViews.internalFindViewById(R.id.profiles);
        restoreSubscriptionButton = hasViews.internalFindViewById(R.id.restoreSubscriptionBtn);
        freeSubscriptionButton = hasViews.internalFindViewById(R.id.btnFreeSubscription);
        // This view is only needed to attach its click listener, so it is kept local.
        View _view_developmentMenu = hasViews.internalFindViewById(R.id.openDevScreenBtn);

        // Listeners are attached only to views that exist, so layouts lacking a button do not fail
        // here.
        if (restoreSubscriptionButton != null) {
            restoreSubscriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRestoreButtonClicked();
                }
            });
        }
        if (freeSubscriptionButton != null) {
            freeSubscriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMotivatedBtnClick();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonClicked();
                }
            });
        }
        if (_view_developmentMenu != null) {
            _view_developmentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeveloperMenu();
                }
            });
        }
        if (buyTheSubscription != null) {
            buyTheSubscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick();
                }
            });
        }
        // Setup runs only after every view field above is bound, since these methods may read
        // them.
        setUpBillingLogic();
        setActionBar();
        setupSubscriptionsList();
    }

    @Override
    void updateUiWithPurchasesResponse(final LicenseResponse data, final int counter) {
        // Hands the parent implementation to the main thread with no delay, so background
        // callbacks can update views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent method from inside the Runnable; a
                // plain call would re-enter this override and repost forever.
                SubscriptionActivity_.super.updateUiWithPurchasesResponse(data, counter);
            }
        }, 0L);
    }

    @Override
    public void showLoad() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubscriptionActivity_.super.showLoad();
            }
        }, 0L);
    }

    @Override
    public void hideLoad() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubscriptionActivity_.super.hideLoad();
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SubscriptionActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, according to which constructor ran; startForResult checks
         * them in order.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SubscriptionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), SubscriptionActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SubscriptionActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then an Activity context; a
            // non-Activity context can receive no result, so it starts the activity plainly and
            // requestCode goes unused.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat
                                .startActivityForResult(
                                        ((Activity) context), intent, requestCode,
                                        lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned whichever branch ran, wrapping the same context.
            return new PostActivityStarter(context);
        }

    }

}
