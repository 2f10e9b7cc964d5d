/*
 * Radio group that, when horizontal, gives every child an equal share of the width by rewriting
 * its layout params to zero width and weight 1. This covers children declared in XML and children
 * added without params.
 */
package live.cupcake.android.netwa.statistics.ui.view.dayNightControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.androidannotations.annotations.EView;

@EView
public class SegmentedControl extends RadioGroup {

    public SegmentedControl(Context context) {
        super(context);
        init();
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return adjustLayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        LayoutParams lp = (LayoutParams) super.generateDefaultLayoutParams();
        return adjustLayoutParams(lp);
    }

    private LayoutParams adjustLayoutParams(LayoutParams lp) {
        // A zero width with weight 1 lets LinearLayout split the width evenly, and vertical groups
        // get their params back unchanged.
        if (getOrientation() == HORIZONTAL) {
            lp.width = 0;
            lp.weight = 1;
        }
        return lp;
    }

    private void init() {
    }
}
