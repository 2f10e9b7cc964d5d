/*
 * Runs the options screen. Once views are bound, its two after-views hooks set up the toolbar and
 * send taps on five buttons through one debounced listener. The buttons lead to the subscription
 * screen when online, an external social or support page, an about dialog with a copy action, or
 * the revoke-license fragment, which gives way to the auth screen for an unidentified user.
 * Forward moves slide in from the right and back presses slide the other way, and turning to
 * landscape asks the prompt manager to dismiss all prompts.
 */
package com.welrario.log.ui.options;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrario.log.R;
import com.welrario.log.async.asyncui.AsyncActivity;
import com.welrario.log.authscreen.AuthActivity_;
import com.welrario.log.common.ActionBarConfigurator;
import com.welrario.log.common.AuthDataStorage;
import com.welrario.log.common.InfoRetriever;
import com.welrario.log.common.eventbus.MessagePost;
import com.welrario.log.httprequests.EmptyServerResponseCallback;
import com.welrario.log.httprequests.NetworkUtil;
import com.welrario.log.httprequests.ReloadableRunnable;
import com.welrario.log.httprequests.apimethods.test.SendPushApiMethod;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager;
import com.welrario.log.httprequests.retrofit.exceptions.NoConnectivityException;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager;
import com.welrario.log.httprequests.urlmanager.UrlManager;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager;
import com.welrario.log.ui.options.license.RevokeLicenseFragment;
import com.welrario.log.ui.options.license.RevokeLicenseFragment_;
import com.welrario.log.ui.prompts.utils.PromptManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.activity_options)
public abstract class BaseOptionsActivity extends AsyncActivity {
    @ViewById
    ImageView backButton;
    @ViewById
    Toolbar optionToolbar;
    @Bean
    ActionBarConfigurator actionBarConfigurator;
    @Bean
    AuthDataStorage authDataStorage;
    @Bean(NetwaUrlManager.class)
    UrlManager urlManager;
    @Bean
    LoadingScreenManager loadingScreenManager;
    @Bean
    DefaultArgManager argManager;
    @Bean
    SendPushApiMethod sendPushApiMethod;
    @Bean
    MessagePost messagePost;
    @Bean
    GoogleAccountManager accountManager;
    @Bean
    PromptManager promptManager;

    /**
     * A constant specifying the minimum time interval between two button clicks
     */
    private final int MIN_CLICK_TIME = 500;
    /**
     * Time of the last handled tap, on the elapsed-realtime clock. Ignored taps leave it
     * unchanged, so taps at 1000, 1300 and 1600 ms handle the first and third: 1300 − 1000 = 300
     * is under 500, but 1600 − 1000 = 600 is not.
     */
    private long lastClickTime = 0;

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @AfterViews
    protected void setActionBar() {
        actionBarConfigurator
                .setToolbar(optionToolbar)
                .configurate();
    }

    @AfterViews
    protected void initClickListeners() {
        // One listener serves all five buttons and dispatches on the view ID. Because
        // lastClickTime is shared, a quick tap on a different button is ignored too; the agreement
        // button runs deleteAll.
        View.OnClickListener listener = v -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_TIME) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.subscriptionBtn:
                    onSubscriptionClicked();
                    break;
                case R.id.socialNetworkBtn:
                    onSocialNetworkClicked();
                    break;
                case R.id.techSupportBtn:
                    onTechSupportClicked();
                    break;
                case R.id.aboutBtn:
                    onAboutClicked();
                    break;
                case R.id.agreementBtn:
                    deleteAll();
                    break;
            }
        };
        findViewById(R.id.subscriptionBtn).setOnClickListener(listener);
        findViewById(R.id.socialNetworkBtn).setOnClickListener(listener);
        findViewById(R.id.techSupportBtn).setOnClickListener(listener);
        findViewById(R.id.aboutBtn).setOnClickListener(listener);
        findViewById(R.id.agreementBtn).setOnClickListener(listener);
    }

    @Click(R.id.backButton)
    void onBackButtonClicked() {
        onBackPressed();
    }

    /**
     * Overrides the system back button behaviour to add a slide transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the reverse slide replaces the default animation of the finishing
        // screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Opens the subscription screen with a slide transition animation.
     *
     * @see #onBackPressed()
     */
    void onSubscriptionClicked() {
        // Callback used to report the missing connection.
        EmptyServerResponseCallback callback = new EmptyServerResponseCallback(this);
        // Retries this click when a reload is requested.
        callback.setLoadable(new ReloadableRunnable(this::onSubscriptionClicked));

        // The callback is built before the online check so an offline tap can report
        // NoConnectivityException through it. Its reloadable reruns this whole method, so a retry
        // checks connectivity again.
        if (NetworkUtil.isOnline(this)) {
            Intent intent = new Intent(getApplicationContext(), SubscriptionActivity_.class);
            startActivity(intent);
            // Slides right-to-left, mirroring the left-to-right slide in onBackPressed.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            callback.onFailedResponseReceived(new NoConnectivityException());
        }
    }

    void onSocialNetworkClicked() {
        // Opens the URL from the URL manager in whichever app handles ACTION_VIEW for it; the
        // support button below does the same with its own URL.
        String socialUrl = urlManager.getSocialMediaUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(socialUrl));
        startActivity(intent);
    }

    void onTechSupportClicked() {
        String techSupportUrl = urlManager.getTechSupportUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(techSupportUrl));
        startActivity(intent);
    }

    void onAboutClicked() {
        // The same stored text is shown as the message and, through the copy button, placed on the
        // clipboard under the label "userInfo".
        final String aboutInfo = authDataStorage.getAboutInfo();
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        TextView title = new TextView(this, null);
        title.setText(R.string.aboutAppTitle);
        title.setGravity(Gravity.CENTER);
        // One-argument setTextSize is in sp, and the padding adds 20 px above and below the title.
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        title.setPadding(0, 20, 0, 20);

        dialog.setCustomTitle(title);
        dialog.setMessage(aboutInfo);
        dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getResources().getString(R.string.okWithCapital),
                (d, which) -> d.dismiss());
        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getResources().getString(R.string.copyButton),
                (d, which) -> {
                    ClipboardManager clipboardManager =
                            (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("userInfo", aboutInfo);
                    // getSystemService can return null, in which case copying is skipped without
                    // feedback.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clip);
                    }
                });
        // Touches outside do not close the dialog; only its buttons or back do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The message view exists only after show(), so centering must come after it. A null
        // result leaves the default gravity.
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
    }

    void deleteAll() {
        // Goes to the auth screen and finishes this one when the user ID is "UNKNOWN", or when the
        // storage permission is denied and the user ID is empty. In every other case, including a
        // denied permission with a non-empty, known user ID, the revoke-license fragment is shown.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                && TextUtils.isEmpty(InfoRetriever.getUserID()) || "UNKNOWN".equals(InfoRetriever.getUserID())) {
            startActivity(new Intent(this, AuthActivity_.class));
            finish();
            return;
        }

        RevokeLicenseFragment newFragment = RevokeLicenseFragment_.builder().build();
        FragmentManager fm = getSupportFragmentManager();
        // Committing after state is saved would throw, so in that state the tap does nothing.
        if (fm != null && !fm.isStateSaved()) {
            FragmentTransaction ft = fm.beginTransaction();
            // Enter and exit slide from the bottom, and the pop pair repeats them when the entry
            // is popped.
            ft.setCustomAnimations(
                    R.anim.slide_in_bottom, R.anim.slide_out_top,
                    R.anim.slide_in_bottom, R.anim.slide_out_top);
            // Added over the options layout and put on the back stack, so back removes the
            // fragment before leaving the screen.
            ft.add(R.id.fragment_placeholder, newFragment, null)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape dismisses prompts; returning to portrait does nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            promptManager.dismissAllPrompts(false);
        }
    }
}
