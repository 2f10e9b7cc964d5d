/*
 * Turns taps on a ClockPieView into slice selection. The constructor registers a touch listener
 * that only records the ACTION_DOWN point and returns false, so the view's click still fires. The
 * click listener then hit-tests that stored point and redraws the view if the selected index
 * changed. The slice list is the view's own list, and the label rectangles come from its last
 * drawLabels pass; selectedIndex is -1 when nothing is selected.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieTouchHandler {
    private float[] downPoint = new float[2];
    private List<PieSlice> slices = new ArrayList<>();
    private List<RectF> labelBounds;
    private int selectedIndex = -1;
    private ClockPieView view;
    private ClockListener listener;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint[0] = event.getX();
                    downPoint[1] = event.getY();
                    break;
            }
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newIndex = hitTest(downPoint[0], downPoint[1]);
            if (newIndex != selectedIndex) {
                selectedIndex = newIndex;
                // A miss yields -1, so a tap on empty space clears any existing selection.
                view.redraw();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public PieTouchHandler(ClockPieView view) {
        this.view = view;
        view.setOnTouchListener(touchListener);
        view.setOnClickListener(clickListener);
    }

    private void clearSelectedIndex() {
        selectedIndex = -1;
    }

    public void resetSelection() {
        clearSelectedIndex();
        view.redraw();
    }

    public int hitTest(float x, float y) {
        double angle = 0f;
        float cx, cy;
        cx = x - view.getPieCenterPointX();
        cy = y - view.getPieCenterPointY();
        double c = Math.sqrt(Math.pow(cx, 2) + Math.pow(cy, 2));
        // asin gives -90..90 from the x share of the distance, and the branches below turn it into
        // a clockwise angle from 12 o'clock. E.g. cx=10, cy=10 gives 45, then 180-45 = 135;
        // cx=-10, cy=-10 gives -45, then 45, then 315.
        angle = Math.toDegrees(Math.asin(cx / c));
        if (cx > 0 && cy < 0) {
            // 0 - 90
        } else if (cx > 0 && cy > 0) {
            // 90 - 180
            angle = 180 - angle;
        } else if (cx < 0 && cy > 0) {
            // 180 - 270
            angle *= -1;
            angle += 180;
        } else if (cx < 0 && cy < 0) {
            // 270 - 360
            angle *= -1;
            angle = 360 - angle;
        }

        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            if (slice.needsAngleUpdate()) {
                slice.updateAngle(angle);
            }
            // Every label rectangle is tested on each slice pass, but a label hit only returns
            // once the loop reaches the slice that owns the label.
            for (int pos = 0; pos < labelBounds.size(); pos++) {
                RectF labelBound = labelBounds.get(pos);
                if (labelBound.contains(x, y)) {
                    // a hit on a label counts for the slice the label belongs to
                    if (isLabelOfSlice(pos, i)) {
                        // The listener hears every hit, including a tap on the slice that is
                        // already selected.
                        listener.onSelected(i);
                        return i;
                    }
                }
            }
            if (slice.containsAngle(angle)) {
                // The first slice whose angle matches decides; a tap outside the radius goes on to
                // the labels of the later slices.
                if (c <= view.pieRadius) {
                    listener.onSelected(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isLabelOfSlice(int labelPosition, int timeIntervalPosition) {
        // Tracks the last label index owned by each slice in turn. E.g. slices [group, single,
        // group] end at labels 1, 2 and 4, so label 3 belongs to slice 2; a label past the end
        // matches no slice.
        int groupSliceTransition = -1;
        for (int slice = 0; slice < slices.size(); slice++) {
            if (slices.get(slice).isGroup()) {
                // a group slice has two labels
                groupSliceTransition = groupSliceTransition + 2;
            } else {
                groupSliceTransition = groupSliceTransition + 1;
            }
            if (labelPosition <= groupSliceTransition) {
                return slice == timeIntervalPosition;
            }
        }
        return false;
    }

    public boolean isSelected(int index) {
        return index == selectedIndex;
    }

    public void setSlices(List<PieSlice> slices) {
        this.slices = slices;
        // New data always clears the selection, but there is no redraw here; setIntervals redraws right
        // after.
        clearSelectedIndex();
    }

    public void setLabelBounds(List<RectF> bounds) {
        labelBounds = bounds;
    }

    public void selectIndex(int index) {
        // Counts from the end of the slice list, e.g. with 4 slices index 0 selects slice 3; the
        // listener is not called.
        this.selectedIndex = slices.size() - 1 - index;
        view.redraw();
    }

    public void setListener(ClockListener listener) {
        this.listener = listener;
    }

}
