/*
 * Gives a pair of day and night radio buttons their icons and a left padding that centres each
 * icon in half the switcher width, and gives a radio group the segmented background drawable.
 */
package com.welrario.log.ui.statistics.daynightcontrol;

import android.content.Context;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import androidx.appcompat.content.res.AppCompatResources;
import android.widget.RadioGroup;

import com.welrario.log.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DayNightSwitcherHelper {

    @RootContext Context context;

    public void initDayNightSwitch(SegmentedControlButton dayBtn, SegmentedControlButton nightBtn) {
        nightBtn.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.icon_night),
                null, null, null);
        dayBtn.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.icon_day),
                null, null, null);

        int width = context.getResources().getDimensionPixelSize(R.dimen.day_night_switcher_width);
        int iconS = context.getResources().getDimensionPixelSize(R.dimen.day_night_switcher_icon_size);
        // Each button takes half the switcher width, so the padding is half the space left beside
        // the icon: width 200 and icon 40 give (100 - 40) / 2 = 30, and an icon wider than half
        // the width gives negative padding.
        int padding = (width / 2 - iconS) / 2;
        nightBtn.setPadding(padding, 0, 0, 0);
        dayBtn.setPadding(padding, 0, 0, 0);
    }

    public void setBorder(RadioGroup radioGroup) {
        radioGroup.setBackgroundResource(R.drawable.segmented_control_bg);
    }
}
