/*
 * Radio button used as one segment of the segmented control.
 */
package live.cupcake.android.netwa.statistics.ui.view.dayNightControl;

import android.content.Context;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.welrario.log.R;

import org.androidannotations.annotations.EView;

@EView
public class SegmentedControlButton extends AppCompatRadioButton {

    public SegmentedControlButton(Context context) {
        super(context);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs) {
        // XML inflation uses the segmentedControlButtonStyle theme attribute as the default style,
        // so these buttons get the segment look; the one-argument constructor skips it.
        super(context, attrs, R.attr.segmentedControlButtonStyle);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
