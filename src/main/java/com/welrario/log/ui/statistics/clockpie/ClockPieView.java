/*
 * Draws a clock face with time sectors and time badges into a bitmap that becomes the view's
 * background, and leaves touch handling to a ClockPieInteractor. loadIntervals turns each interval
 * collection into one group angle, plus per-interval angles when the collection has several
 * intervals, and its badges. It then hands the group angles to the interactor and redraws. Each
 * redraw paints onto a new copy of the clock bitmap in this order: group sectors, interval
 * sectors, then badges, whose rectangles go back to the interactor for hit testing. The position
 * of a group in groupAngleList is the selection index that both classes use.
 */
package com.welrario.log.ui.statistics.clockpie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welrario.log.R;
import com.welrario.log.model.interval.Interval;
import com.welrario.log.model.intervalcollection.IntervalCollection;

import java.util.ArrayList;
import java.util.List;

public class ClockPieView extends AppCompatImageView {

    private ClockPieInteractor clockPieInteractor;

    private int clockPieViewSize;
    // size of view
    private int clockPieSize;
    // size of clockpie without clock picture
    public Point pieCenterPoint = new Point();
    // center of the pie
    int pieRadius;
    // radius of the pie

    float badgeRadiusX = 100;
    // x-radius of badge container's rounded corners
    float badgeRadiusY = 100;
    // y-radius of badge container's rounded corners

    private int badgeTextSize;
    // text size of badge (not interval)
    private int badgeHeight;
    // height of badge (not interval)
    private int badgeWidth;
    // width of badge (not interval)


    private RectF clockPieRect = new RectF();

    /**
     * There is one entry per collection, in input order, and its index is the group index the
     * interactor selects and that isBadgeInInterval counts badges against.
     */
    private List<IntervalAngle> groupAngleList = new ArrayList<>();
    // sector's angles into groups (collections)
    private List<IntervalAngle> angleList = new ArrayList<>();
    // sector's angles (intervals)
    private List<Badge> badgeList = new ArrayList<>();
    // list of all badges on the pie
    private List<RectF> badgeContainerList = new ArrayList<>();
    // list of drawn badge containers

    private Bitmap bitmapForDrawing;
    // bitmap with clock drawable which is set on background
    private Canvas canvas = new Canvas();

    private Paint sectorPaint;
    private Paint selectedSectorPaint;
    private Paint basePaint;
    private Paint badgePaint;
    // paint for drawing badges
    private Paint selectedBadgePaint;
    // paint for drawing selected intervals' badges
    private Paint badgeTextPaint;
    // paint for drawing badges' inner text

    private Drawable currentDrawable;


    private Context context;


    // Basic Constructor
    public ClockPieView(Context context) {
        this(context, null);
    }

    public ClockPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The interactor registers touch and click listeners on this view in its own constructor.
        clockPieInteractor = new ClockPieInteractor(this);

        // All sizes come from fixed dimension resources, so the drawing does not depend on layout.
        clockPieViewSize = context.getResources().getDimensionPixelSize(R.dimen.clockpieview_size);
        clockPieSize = context.getResources().getDimensionPixelSize(R.dimen.clockpie_size);
        pieRadius = clockPieSize / 2;
        badgeTextSize = getResources().getDimensionPixelSize(R.dimen.clockPieTextSize);
        badgeWidth = getResources().getDimensionPixelOffset(R.dimen.badgeWidth);
        badgeHeight = getResources().getDimensionPixelOffset(R.dimen.badgeHeight);
        badgeRadiusX = getResources().getDimensionPixelOffset(R.dimen.badgeRadiusX);
        badgeRadiusY = getResources().getDimensionPixelOffset(R.dimen.badgeRadiusY);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        sectorPaint = new Paint(basePaint);
        sectorPaint.setColor(ContextCompat.getColor(context, R.color.sector_color));
        selectedSectorPaint = new Paint(basePaint);
        selectedSectorPaint.setColor(ContextCompat.getColor(context, R.color.selected_sector_color));

        badgePaint = new Paint(basePaint);
        badgePaint.setColor(ContextCompat.getColor(context, R.color.black_transparent));

        selectedBadgePaint = new Paint(basePaint);
        selectedBadgePaint.setColor(ContextCompat.getColor(context, R.color.selected_black_transparent));

        badgeTextPaint = new Paint(basePaint);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(badgeTextSize);
        badgeTextPaint.setTypeface(Typeface.create(badgeTextPaint.getTypeface(), Typeface.BOLD));
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        Rect textSizeRect = new Rect();
        badgeTextPaint.getTextBounds("18", 0, 1, textSizeRect);

        // The pie is centred in the square view, and clockPieRect is its bounding square, used by
        // every drawArc.
        pieCenterPoint.set(clockPieViewSize / 2, clockPieViewSize / 2);
        clockPieRect.set(
                pieCenterPoint.x - pieRadius,
                pieCenterPoint.y - pieRadius,
                pieCenterPoint.x + pieRadius,
                pieCenterPoint.y + pieRadius);

        // The clock bitmap must exist before the first redraw, because redraw copies it.
        createClockPie();

    }

    public void createClockPie() {

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_clock);

        // Older platforms get a wrapped, mutated drawable through DrawableCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        bitmapForDrawing = Bitmap.createBitmap(clockPieViewSize, clockPieViewSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapForDrawing);
        // The clock picture is inset by the border on each side; a 300 px view with a 240 px pie
        // gives 30 px, so the picture covers the same square as clockPieRect.
        int clockPieBorderSize = (clockPieViewSize - clockPieSize) / 2;
        drawable.setBounds(clockPieBorderSize, clockPieBorderSize
                , canvas.getWidth() - clockPieBorderSize, canvas.getHeight() - clockPieBorderSize);
        drawable.draw(canvas);
    }

    //var intervalCollections isn't modified
    public void loadIntervals(List<IntervalCollection> intervalCollectionList) {
        // Clearing first makes repeated loads replace the previous data instead of adding to it.
        clearAllArrays();

        // init intervalAngle array
        initAngleList(intervalCollectionList);

        // init badges
        initBadgeList(intervalCollectionList);

        // loadAngleList resets the selection, so a reload starts with nothing selected; only group
        // angles are hit-tested.
        clockPieInteractor.loadAngleList(groupAngleList);
        redraw();
    }

    private void clearAllArrays() {
        angleList.clear();
        groupAngleList.clear();
        badgeList.clear();
        badgeContainerList.clear();
    }

    private void initAngleList(List<IntervalCollection> intervalCollectionList) {
        for (IntervalCollection collection : intervalCollectionList) {
            Interval groupInterval = ClockPieUtils.getGroupInterval(collection.getIntervalList());

            IntervalAngle groupIntervalAngle =
                    new IntervalAngle(groupInterval, true);
            groupAngleList.add(groupIntervalAngle);

            // A collection with a single interval is drawn only by its group sector.
            if (collection.getIntervalList().size() > 1) {
                for (Interval interval : collection.getIntervalList()) {
                    IntervalAngle intervalAngle = new IntervalAngle(interval);
                    angleList.add(intervalAngle);
                }
            }

        }
    }


    private void initBadgeList(List<IntervalCollection> collectionList) {
        for (IntervalCollection collection : collectionList) {
            List<Interval> intervalList = collection.getIntervalList();
            // Badges are appended per collection in the same order as groupAngleList, and
            // isBadgeInInterval expects each group to add two badges when its angle reports two
            // and one badge otherwise.
            List<Badge> badgeList = ClockPieUtils.getGroupBadges(intervalList);
            this.badgeList.addAll(badgeList);
        }
    }

    public void redraw() {
        // Drawing on a copy leaves the clock bitmap unchanged, so sectors from the previous redraw
        // never build up.
        Bitmap mutableCopy = bitmapForDrawing.copy(bitmapForDrawing.getConfig(),
                bitmapForDrawing.isMutable());

        canvas.setBitmap(mutableCopy);

        drawGroupIntervals(canvas);
        drawIntervals(canvas);
        drawBadges(canvas);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), mutableCopy);
        setBackgroundDrawable(bitmapDrawable);

        // On the first redraw getBackground returns the bitmap just set, so the first fade runs
        // between two identical images.
        if (currentDrawable == null) currentDrawable = getBackground();

        // From KitKat on, the old and new backgrounds cross-fade over 200 ms; earlier versions
        // simply switch to the new bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable[] layers = {currentDrawable, bitmapDrawable};
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            setBackgroundDrawable(transitionDrawable);
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(200);
        }

        // The new bitmap becomes the starting layer of the next transition.
        currentDrawable = bitmapDrawable;
    }

    private void drawGroupIntervals(Canvas canvas) {
        for (int i = 0; i < groupAngleList.size(); i++) {
            Paint paint;
            // Group i is highlighted when it equals the interactor's selected index.
            if (clockPieInteractor.isSelected(i)) paint = selectedSectorPaint;
                else paint = sectorPaint;

            IntervalAngle angle = groupAngleList.get(i);
            canvas.drawArc(clockPieRect, angle.getStartForDrawing(), angle.getWidthForDrawing(),
                    true, paint);
        }

    }

    private void drawIntervals(Canvas canvas) {
        // Interval arcs are drawn after the group arcs in the plain sector colour, so they paint
        // over those parts of a selected group.
        for(IntervalAngle angle : angleList) {
            canvas.drawArc(clockPieRect, angle.getStartForDrawing(), angle.getWidthForDrawing(),
                    true, sectorPaint);
        }
    }

    private void drawBadges(Canvas canvas) {
        badgeContainerList.clear();
        for (int i = 0; i < badgeList.size(); i++) {
            Badge badge = badgeList.get(i);
            String time = badge.getTime();

            RectF badgeContainer = BadgeUtils.getBadgeContainer(badge.getAngle(), badgeWidth,
                    badgeHeight, pieCenterPoint, pieRadius);

            // Containers are rebuilt on every redraw, one for each badge.
            badgeContainerList.add(badgeContainer);


            // With nothing selected the index is -1, for which isBadgeInInterval returns false, so
            // every badge uses the normal paint.
            Paint paint = clockPieInteractor.isBadgeInInterval(i,
                    clockPieInteractor.getSelectedIntervalIndex())
                    ? selectedBadgePaint : badgePaint;


            canvas.drawRoundRect(badgeContainer, badgeRadiusX, badgeRadiusY, paint);

            // Subtracting half of descent plus ascent centres the text vertically: with an ascent
            // of -30 and a descent of 8, the baseline sits 11 px below the rectangle's centre.
            canvas.drawText(time, badgeContainer.centerX(), badgeContainer.centerY()
                    - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2, badgeTextPaint);
        }

        // The interactor keeps this same list, which the next redraw clears and refills.
        clockPieInteractor.loadBadgeContainers(badgeContainerList);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the view is always a square of the size given by the
        // dimension resource.
        setMeasuredDimension(clockPieViewSize, clockPieViewSize);
    }

    public void setOnIntervalSelectedListener(ClockPieInteractor.OnIntervalSelectedListener listener) {
        clockPieInteractor.setOnIntervalSelectedListener(listener);
    }

    public void selectInterval(int index) {
        // The index counts from the end of groupAngleList, because selectSectorByIndex reverses
        // it.
        clockPieInteractor.selectSectorByIndex(index);
    }
}
