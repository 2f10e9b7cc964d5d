package com.brinevex.brinevex.infrastructure.container;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinevex.brinevex.ViewIds;
import com.brinevex.brinevex.common.view.ViewVisibility;
import com.welrario.log.R;

import java.util.HashMap;

import l.y.d.g_2;
import l.y.d.l_2;

/**
 * Activity hosting the container layout, with a blurred, touch-blocking loading overlay and a
 * rotating spinner.
 */
public final class ContainerActivity extends AppCompatActivity {

  public static final class Companion {
    private Companion() {
    }

    public Companion(g_2 marker) {
      this();
    }
  }

  static {
    new Companion(null);
  }

  private final Handler handler;
  /**
   * Bundle key that records whether the saved state came from a configuration change.
   */
  private static String configChangeKey = "was_config_change_extra";
  private ObjectAnimator loadingAnimator;
  private HashMap viewCache;

  public ContainerActivity() {
    super(R.layout.container);
    handler = new Handler();
  }

  /**
   * Throws through l_2.c when the animator has not been created yet, that is before onCreate.
   */
  public static final ObjectAnimator getLoadingAnimator(ContainerActivity $this) {
    ObjectAnimator objectAnimator = $this.loadingAnimator;
    if (objectAnimator == null) {
      l_2.c("loadingAnimator");
      throw null;
    }
    return objectAnimator;
  }

  // Bit 0 of the mask selects the default delay of zero.
  public static void showLoading$default(ContainerActivity activity, long delayMillis, int mask,
      Object marker) {
    // A mask with bit 0 set ignores the given delay and shows the overlay immediately.
    activity.showLoading((mask & 1) != 0 ? 0L : delayMillis);
  }

  /**
   * Builds an endless linear spin, one full turn of 0 to 360 degrees every 1000 ms; this must run
   * before showLoading or hideLoading.
   */
  private final void createLoadingAnimator() {
    ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(
        (ImageView) findViewCached(ViewIds.loading), View.ROTATION, 0.0f, 360.0f);
    l_2.a(objectAnimatorOfFloat, "ObjectAnimator.ofFloat(l…w.ROTATION, 0.0f, 360.0f)");
    this.loadingAnimator = objectAnimatorOfFloat;
    if (objectAnimatorOfFloat == null) {
      l_2.c("loadingAnimator");
      throw null;
    }
    objectAnimatorOfFloat.setDuration(1000L);
    ObjectAnimator objectAnimator = this.loadingAnimator;
    if (objectAnimator == null) {
      l_2.c("loadingAnimator");
      throw null;
    }
    objectAnimator.setRepeatCount(-1);
    ObjectAnimator objectAnimator2 = this.loadingAnimator;
    if (objectAnimator2 != null) {
      objectAnimator2.setInterpolator(new LinearInterpolator());
    } else {
      l_2.c("loadingAnimator");
      throw null;
    }
  }

  /**
   * Touches are blocked at once, but the blur and spinner appear only after delayMillis. A later
   * hideLoading does not remove the posted runnable, so it can still show the overlay afterwards.
   */
  public final void showLoading(long delayMillis) {
    // Ignore touches while the loading overlay is shown.
    getWindow().setFlags(16, 16);
    this.handler.postDelayed(new Runnable() {
      @Override public final void run() {
        // Blurs the root layout into the blur view before that view is made visible.
        k.a.a.a.a_2 builder = k.a.a.a.a(ContainerActivity.this);
        builder.a(20);
        builder.b(9);
        builder.a();
        builder.a((FrameLayout) ContainerActivity.this.findViewCached(ViewIds.root))
            .a((ImageView) ContainerActivity.this.findViewCached(ViewIds.blur));
        ImageView blur = (ImageView) ContainerActivity.this.findViewCached(ViewIds.blur);
        l_2.a(blur, "blur");
        ViewVisibility.show(blur);
        ImageView loading = (ImageView) ContainerActivity.this.findViewCached(ViewIds.loading);
        l_2.a(loading, "loading");
        ViewVisibility.show(loading);
        ContainerActivity.getLoadingAnimator(ContainerActivity.this).start();
      }
    }, delayMillis);
  }

  /**
   * Lookups are memoised per id; a missing view is cached as null and searched again on the next
   * call.
   */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * Reverses showLoading: hides the views, restores touch input and stops the spinner. It throws
   * if called before the animator exists.
   */
  public final void hideLoading() {
    ImageView loading = (ImageView) findViewCached(ViewIds.loading);
    l_2.a(loading, "loading");
    ViewVisibility.hide(loading);
    ImageView blur = (ImageView) findViewCached(ViewIds.blur);
    l_2.a(blur, "blur");
    ViewVisibility.hide(blur);
    // 16 is the same flag set in showLoading, so clearing it re-enables touches.
    getWindow().clearFlags(16);
    ObjectAnimator objectAnimator = this.loadingAnimator;
    if (objectAnimator != null) {
      objectAnimator.cancel();
    } else {
      l_2.c("loadingAnimator");
      throw null;
    }
  }

  @Override protected void onCreate(Bundle bundle) {
    // Saved state is only restored across configuration changes.
    super.onCreate(
        (bundle == null || !bundle.getBoolean(configChangeKey)) ? null : bundle
    );
    // The white window background is set before the animator is built; createLoadingAnimator needs
    // the content view, which the layout passed to the constructor supplies.
    getWindow().setBackgroundDrawable(
        new ColorDrawable(f.g.e.a.a(this, R.color.white))
    );
    createLoadingAnimator();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    l_2.b(outState, "outState");
    // Stores true only when the activity is recreated for a configuration change, which allows
    // onCreate to drop state restored after process death.
    outState.putBoolean(configChangeKey, isChangingConfigurations());
    super.onSaveInstanceState(outState);
  }
}
