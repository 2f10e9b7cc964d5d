/*
 * FrameLayout that switches between its first two children by fading their alpha in opposite
 * directions over a given duration. isFirstVisible tracks which child is the target. Each call
 * cancels any running fade, makes both children visible and flips the flag. When the fade ends,
 * the hidden child is set GONE.
 */
package live.cupcake.android.netwa.statistics.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CrossFadeView extends FrameLayout {

    /**
     * True while child 0 is the target shown child; flipped at the end of every crossFade call.
     */
    private boolean isFirstVisible = true;
    private ValueAnimator animator;

    public CrossFadeView(@NonNull Context context) {
        this(context, null);
    }

    public CrossFadeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossFadeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs at least two children. Cancelling a running fade also fires its end listener before
     * the new fade starts.
     */
    public void crossFade(long duration) {
        if (animator != null) {
            animator.cancel();
        }

        // Both children are made visible so the one fading out stays on screen during the
        // animation.
        getChildAt(0).setVisibility(VISIBLE);
        getChildAt(1).setVisibility(VISIBLE);

        // Starting alphas are reset only when there are exactly two children; with more, the
        // current alphas are kept.
        if (getChildCount() == 2) {
            if (isFirstVisible) {
                getChildAt(0).setAlpha(1);
                getChildAt(1).setAlpha(0);
            } else {
                getChildAt(0).setAlpha(0);
                getChildAt(1).setAlpha(1);
            }
        }

        animator = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(duration);

        // Frames after start and the end listener read the flag already flipped by the last line;
        // for example, the first call from the initial state takes child 0 from alpha 1 to 0 and
        // child 1 from 0 to 1.
        animator.addUpdateListener(valueAnimator -> {
            float animatedFraction = (float) valueAnimator.getAnimatedValue();

            if (isFirstVisible) {
                getChildAt(0).setAlpha(animatedFraction);
                getChildAt(1).setAlpha(1 - animatedFraction);
            } else {
                getChildAt(0).setAlpha(1 - animatedFraction);
                getChildAt(1).setAlpha(animatedFraction);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (isFirstVisible) {
                    getChildAt(0).setVisibility(VISIBLE);
                    getChildAt(1).setVisibility(GONE);
                } else {
                    getChildAt(0).setVisibility(GONE);
                    getChildAt(1).setVisibility(VISIBLE);
                }
            }
        });

        animator.start();

        // Flipped after start, so the listeners above treat the new value as the target state.
        isFirstVisible = !isFirstVisible;
    }
}
