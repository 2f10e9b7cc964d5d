/*
 * Wires OptionsActivity at runtime. onCreate injects each helper bean and registers for view
 * changes. Every setContentView call then binds the toolbar and back button and runs the two
 * after-views hooks. A nested builder starts the screen from a context, a platform fragment or a
 * support fragment.
 */
package com.welrario.log.ui.options;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrario.log.R;
import com.welrario.log.async.AsyncManager_;
import com.welrario.log.common.ActionBarConfigurator_;
import com.welrario.log.common.AuthDataStorage_;
import com.welrario.log.common.eventbus.MessagePost_;
import com.welrario.log.httprequests.apimethods.test.SendPushApiMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_;
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager_;
import com.welrario.log.ui.prompts.utils.PromptManager_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class OptionsActivity_
    extends OptionsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged runs each time one of the setContentView overloads
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this instance's notifier is installed, init_ registers the activity with it. The
        // earlier notifier is restored afterwards so other screens keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so base-class code running during creation
        // finds them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, so views and listeners are ready when
        // onCreate returns.
        setContentView(R.layout.activity_options);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The caller's expected type decides T, and the cast is unchecked.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean is obtained with this activity as its context; accountManager gets a new
        // GoogleAccountManager_ for every activity instance.
        asyncManager = AsyncManager_.getInstance_(this);
        urlManager = NetwaUrlManager_.getInstance_(this);
        actionBarConfigurator = ActionBarConfigurator_.getInstance_(this);
        authDataStorage = AuthDataStorage_.getInstance_(this);
        loadingScreenManager = LoadingScreenManager_.getInstance_(this);
        argManager = DefaultArgManager_.getInstance_(this);
        sendPushApiMethod = SendPushApiMethod_.getInstance_(this);
        messagePost = MessagePost_.getInstance_(this);
        accountManager = GoogleAccountManager_.getInstance_(this);
        promptManager = PromptManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static OptionsActivity_.IntentBuilder_ intent(Context context) {
        return new OptionsActivity_.IntentBuilder_(context);
    }

    public static OptionsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OptionsActivity_.IntentBuilder_(fragment);
    }

    public static OptionsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OptionsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null, and the back listener is attached only
        // when that view exists.
        optionToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.optionToolbar));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.backButton));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.onBackButtonClicked();
                }
            });
        }
        // Toolbar setup runs before the button listeners, and both run again if the content view
        // is replaced.
        setActionBar();
        initClickListeners();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OptionsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used, and startForResult checks them to
         * choose who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OptionsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), OptionsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), OptionsActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then the context if it is
            // an Activity. A non-activity context falls back to startActivity, so no result comes
            // back and requestCode goes unused.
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
            return new PostActivityStarter(context);
        }

    }

}
