/*
 * Turns clicks on the clock pie into group selections and tracks which group is highlighted. The
 * touch listener only records where the finger went down, and it returns false so the view still
 * raises a click. The click handler maps that point to a group index, using the sector angles from
 * loadAngleList and the badge rectangles from loadBadgeContainers, and asks the view to redraw
 * when the index changes. The view reads the selection back through isSelected and
 * isBadgeInInterval while drawing.
 */
package com.welrario.log.ui.statistics.clockpie;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ClockPieInteractor {

    private List<IntervalAngle> angleList = new ArrayList<>();
    private List<RectF> badgeContainerList;

    private ClockPieView clockPieView;
    private float[] lastTouchDownXY = new float[2];

    private OnIntervalSelectedListener listener;

    private int selectedIntervalIndex = -1;


    @SuppressLint("ClickableViewAccessibility")
    public ClockPieInteractor(ClockPieView clockPieView) {
        this.clockPieView = clockPieView;

        clockPieView.setOnTouchListener((v, event) -> {

            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastTouchDownXY[0] = event.getX();
                lastTouchDownXY[1] = event.getY();
            }
            return false;
        });

        clockPieView.setOnClickListener(v -> {

            int selectedIndex = getSelectedIndex(lastTouchDownXY[0], lastTouchDownXY[1]);
            // A click outside every sector and badge yields -1 and so clears the selection, while
            // a click on the group already selected changes nothing.
            if (selectedIndex != selectedIntervalIndex) {
                selectedIntervalIndex = selectedIndex;
                clockPieView.redraw();
            }
        });
    }

    //intervalangles include angles for collection sectors, not for separate signs
    public void loadAngleList(List<IntervalAngle> angleList) {
        this.angleList = angleList;

        cancelSelection();
    }

    public void loadBadgeContainers(List<RectF> badgeContainerList) {
        this.badgeContainerList = badgeContainerList;
    }

    // returns selected group of intervals
    public int getSelectedIndex(float eventX, float eventY) {
        int index = -1;

        float dx = eventX - clockPieView.pieCenterPoint.x;
        float dy = eventY - clockPieView.pieCenterPoint.y;

        //getting alpha angle(in degrees, from pie center)
        double angle = Math.toDegrees(Math.asin(dx /
                Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2))));

        // asin gives -90 to 90 measured from the top, and these branches map it to 0 to 360
        // clockwise. For example, dx = 1, dy = 1 (lower right) gives 45, which becomes 135, and dx
        // = -1, dy = -1 gives -45, which becomes 315. A point exactly on an axis matches no branch
        // and keeps the raw asin value.
        if (dx > 0 && dy < 0) {
            // upper right part: angle is already correct
        }
        else if (dx > 0 && dy > 0) {
            angle = 180 - angle;
        }
        else if (dx < 0 && dy > 0) {
            angle = 180 + (-1) * angle;
        }
        else if (dx < 0 && dy < 0) {
            angle = 360 - (-1) * angle;
        }


        for (int i = 0; i < angleList.size(); i++) {
            IntervalAngle intervalAngle = angleList.get(i);

            // A sector inside the pie radius wins; failing that, any badge rectangle under the
            // point that belongs to group i selects it. The listener is notified before returning,
            // so it must be set before the first hit.
            if (intervalAngle.isSmall()) intervalAngle.expandTouchArea(angle);
            //touch beyond the pie radius goes on to the badge check
            if (intervalAngle.contains(angle)
                    && Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) <= clockPieView.pieRadius) {
                listener.onIntervalSelected(i);
                index = i;
                return index;
            }
            else {
                for (int j = 0; j < badgeContainerList.size(); j++) {
                    RectF badgeContainer = badgeContainerList.get(j);
                    if (badgeContainer.contains(eventX, eventY)) {
                        if (isBadgeInInterval(j, i)) {
                            listener.onIntervalSelected(i);
                            index = i;
                            return index;
                        }
                    }
                }
            }

        }
        return index;
    }

    // cancel selection
    private void cancelSelection() {
        selectedIntervalIndex = -1;
    }

    /**
     * Selecting clock pie part programmatically
     * @param index - index associated with selecting part
     */
    public void selectSectorByIndex(int index) {
        // setting by counting from the top of the list
       selectedIntervalIndex = angleList.size() - 1 - index;
       // With four groups, index 0 selects 3; the index is not range-checked and the listener is
       // not called here.
       clockPieView.redraw();
    }

    public void setOnIntervalSelectedListener(OnIntervalSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isSelected(int index) {
        return index == selectedIntervalIndex;
    }

    public int getSelectedIntervalIndex() {
        return selectedIntervalIndex;
    }

    public interface OnIntervalSelectedListener {
        void onIntervalSelected(int index);
    }

    /**
     * badgeAmount holds each group's last badge index in turn, counted up from -1; for groups with
     * two, one and two badges it reaches 1, 2 and 4, so badge 3 belongs to group 2. An
     * intervalIndex of -1, or a badge past the total, gives false.
     */
    public boolean isBadgeInInterval(int badgeIndex, int intervalIndex) {
        boolean isBadgeInInterval = false;
        int badgeAmount = -1;

        for (int i = 0; i < angleList.size(); i++) {
            IntervalAngle angle = angleList.get(i);
            if (angle.isHasTwoBadges()) badgeAmount += 2;
            else badgeAmount += 1;

            if (badgeIndex <= badgeAmount) {
                if (i == intervalIndex) {
                    isBadgeInInterval = true;
                }
                return isBadgeInInterval;
            }
        }
        return false;


    }
}
