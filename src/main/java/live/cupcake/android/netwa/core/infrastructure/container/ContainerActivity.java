package live.cupcake.android.netwa.core.infrastructure.container;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.welrario.log.R;

import common.base.ui.loading.BaseEntireLoadingCallback;
import java.util.HashMap;

import jp.wasabeef.blurry.Blurry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import live.cupcake.android.utils.NullableInt;
import live.cupcake.android.utils.extensions.ViewVisibilityKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

import static org.koin.core.qualifier.QualifierKt.named;

/**
 * Activity hosting the container layout, with a blurred, touch-blocking loading overlay and a
 * rotating spinner.
 */
public final class ContainerActivity extends AppCompatActivity implements BaseEntireLoadingCallback {

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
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
   * Throws when the animator has not been created yet, that is before onCreate.
   */
  public static final ObjectAnimator getLoadingAnimator(ContainerActivity $this) {
    ObjectAnimator objectAnimator = $this.loadingAnimator;
    if (objectAnimator == null) {
      throw new IllegalStateException("loadingAnimator");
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
        (ImageView) findViewCached(R.id.loading), View.ROTATION, 0.0f, 360.0f);
    this.loadingAnimator = objectAnimatorOfFloat;
    objectAnimatorOfFloat.setDuration(1000L);
    objectAnimatorOfFloat.setRepeatCount(-1);
    objectAnimatorOfFloat.setInterpolator(new LinearInterpolator());
  }

  /**
   * Touches are blocked at once, but the blur and spinner appear only after delayMillis. A later
   * hideLoading removes the posted runnable.
   */
  public final void showLoading(long delayMillis) {
    // Ignore touches while the loading overlay is shown.
    getWindow().setFlags(16, 16);
    this.handler.postDelayed(new Runnable() {
      @Override public final void run() {
        // Blurs the root layout into the blur view before that view is made visible.
        Blurry.with(ContainerActivity.this).radius(20).sampling(9).async()
            .capture((FrameLayout) ContainerActivity.this.findViewCached(R.id.root))
            .into((ImageView) ContainerActivity.this.findViewCached(R.id.blur));
        ImageView blur = (ImageView) ContainerActivity.this.findViewCached(R.id.blur);
        ViewVisibilityKt.show(blur);
        ImageView loading = (ImageView) ContainerActivity.this.findViewCached(R.id.loading);
        ViewVisibilityKt.show(loading);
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
    handler.removeCallbacksAndMessages(null);
    ImageView loading = (ImageView) findViewCached(R.id.loading);
    ViewVisibilityKt.hide(loading);
    ImageView blur = (ImageView) findViewCached(R.id.blur);
    ViewVisibilityKt.hide(blur);
    // 16 is the same flag set in showLoading, so clearing it re-enables touches.
    getWindow().clearFlags(16);
    getLoadingAnimator(this).cancel();
  }

  public final void showLoading() {
    showLoading(0L);
  }

  @Override public void removeLoading() {
    hideLoading();
  }

  @Override protected void onCreate(Bundle bundle) {
    // Saved state is only restored across configuration changes.
    super.onCreate(
        (bundle == null || !bundle.getBoolean(configChangeKey)) ? null : bundle
    );
    // The white window background is set before the animator is built; createLoadingAnimator needs
    // the content view, which the layout passed to the constructor supplies.
    getWindow().setBackgroundDrawable(
        new ColorDrawable(ContextCompat.getColor(this, R.color.white))
    );
    createLoadingAnimator();
    // The graph and the start destination's arguments come from Koin.
    Scope koin = GlobalContext.get().getKoin().getRootScope();
    Bundle startArgs = new Bundle();
    startArgs.putParcelable("destination", new NullableInt(koin.get(Integer.class, named("after_auth_destination_id"))));
    ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController()
        .setGraph(koin.<Integer>get(Integer.class, named("app_graph_id")), startArgs);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Stores true only when the activity is recreated for a configuration change, which allows
    // onCreate to drop state restored after process death.
    outState.putBoolean(configChangeKey, isChangingConfigurations());
    super.onSaveInstanceState(outState);
  }
}
