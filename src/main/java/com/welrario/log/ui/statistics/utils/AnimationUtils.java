/*
 * Static helper that swaps a TextView's text behind a fade-out, fade-in animation.
 */
package com.welrario.log.ui.statistics.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class AnimationUtils {

    /**
     * Анимированная смена текста: TextView гаснет, текст заменяется, затем TextView снова появляется.
     *
     * @param text      Текст
     * @param textView  TextView
     */
    public static void changeText(TextView textView, final String text) {
        final AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200L);
        // One reversed repeat turns the 200 ms fade-out into a 400 ms out-and-back run.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Runs between the two halves, when the view is fully transparent, so the text
                // change is hidden.
                textView.setText(text);
            }
        });
        textView.startAnimation(animation);
    }
}
