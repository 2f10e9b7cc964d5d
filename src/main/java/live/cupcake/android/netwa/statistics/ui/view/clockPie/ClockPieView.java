/*
 * Draws a clock face with time-interval wedges and time badges as the background of a fixed-size
 * square image view, and lets the user select a wedge. The constructor renders the clock icon once
 * into pieBitmap. setIntervals rebuilds the slice, child-slice and badge lists from the interval
 * collections, hands the slice list to PieTouchHandler and calls redraw. Each redraw paints a
 * fresh copy of pieBitmap and cross-fades it in as the background. PieTouchHandler shares the
 * slice list and the label rectangles from drawLabels, and calls redraw whenever the selection
 * changes.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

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
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welrario.log.R;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.utils.display.Dimens;

public class ClockPieView extends AppCompatImageView {
    /**
     * Centre of the pie in view pixels, half of viewSize on both axes. It is set once in the
     * constructor, and the touch handler reads it to turn taps into angles.
     */
    public Point pieCenter = new Point();
    float cornerRadiusX = 100;
    float cornerRadiusY = 100;
    private Context context;
    private Bitmap pieBitmap;
    private RectF pieBounds = new RectF();
    private List<PieSlice> slices = new ArrayList<>();
    private List<PieSlice> childSlices = new ArrayList<>();
    private List<ClockBadge> labels = new ArrayList<>();
    private List<RectF> labelBounds = new ArrayList<>();
    private Canvas bitmapCanvas = new Canvas();
    private PieTouchHandler touchHandler;
    private int viewSize;
    private int pieDiameter;
    int pieRadius;
    private int textSize;
    private int labelWidth;
    private int labelHeight;
    private Paint basePaint;
    private Paint normalSlicePaint;
    private Paint selectedSlicePaint;
    private Paint labelPaint;
    private Paint selectedLabelPaint;
    private Paint textPaint;
    private Drawable previousBackground;

    public ClockPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        touchHandler = new PieTouchHandler(this);
        viewSize = (int) Dimens.dp(315);
        pieDiameter = (int) Dimens.dp(250);
        pieRadius = pieDiameter / 2;
        textSize = (int) Dimens.sp(13);
        labelWidth = (int) Dimens.dp(48);
        labelHeight = (int) Dimens.dp(17);
        // These radii are far larger than half the label height; Canvas limits corner radii to the
        // rect, so each badge comes out as a pill with fully rounded ends.
        cornerRadiusX = (int) Dimens.dp(100);
        cornerRadiusY = (int) Dimens.dp(100);
        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        normalSlicePaint = new Paint(basePaint);
        normalSlicePaint.setColor(ContextCompat.getColor(context, R.color.electricVioletAlpha20));

        selectedSlicePaint = new Paint(basePaint);
        selectedSlicePaint.setColor(ContextCompat.getColor(context, R.color.blueAlpha30));

        labelPaint = new Paint(basePaint);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.blackAlpha50));

        selectedLabelPaint = new Paint(basePaint);
        selectedLabelPaint.setColor(ContextCompat.getColor(context, R.color.blackAlpha67));

        textPaint = new Paint(basePaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect textBounds = new Rect();
        String toLongTestText = "18";
        textPaint.getTextBounds(toLongTestText, 0, 1, textBounds);

        pieCenter.set(viewSize / 2, viewSize / 2);
        // pieBounds is the square around the circle, e.g. centre 150 and radius 125 give 25..275
        // on both axes; every drawArc call uses it.
        pieBounds.set(pieCenter.x - pieRadius, pieCenter.y - pieRadius,
                pieCenter.x + pieRadius, pieCenter.y + pieRadius);
        // pieBitmap must exist before any redraw, because redraw copies it.
        drawClockIcon();
    }

    private void clearLists() {
        childSlices.clear();
        slices.clear();
        labels.clear();
        labelBounds.clear();
    }

    private void drawLabels(Canvas canvas) {
        labelBounds.clear();
        for (int i = 0; i < labels.size(); i++) {
            ClockBadge entry = labels.get(i);
            String text = entry.getTime();
            RectF bounds = PieGeometry
                    .computeLabelRect(entry.getAngle(), labelWidth, labelHeight, pieCenter, pieRadius);
            // labelBounds is rebuilt on each redraw; the touch handler
            // receives this list.
            labelBounds.add(bounds);
            // The labels of the selected slice get the darker badge paint. isLabelOfSlice maps a
            // label index to a slice index, and a group slice owns two labels.
            Paint paint = touchHandler.isLabelOfSlice(i, touchHandler.getSelectedIndex()) ? selectedLabelPaint : labelPaint;
            canvas.drawRoundRect(bounds, cornerRadiusX, cornerRadiusY, paint);
            // ascent is negative, so this is minus half the text height; subtracting it centres
            // the glyphs vertically on the badge.
            float offset = (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.centerX(), bounds.centerY() - offset, textPaint);
        }
        touchHandler.setLabelBounds(labelBounds);
    }

    private void drawSlices(Canvas canvas) {
        for (int i = 0; i < slices.size(); i++) {
            Paint paint = touchHandler.isSelected(i) ? selectedSlicePaint : normalSlicePaint;
            PieSlice entry = slices.get(i);
            // useCenter=true closes each arc through the pie centre, so every slice is a wedge;
            // only the slice whose index equals selectedIndex gets the selected paint.
            canvas.drawArc(pieBounds, entry.getStartAngle(), entry.getSweepAngle(), true, paint);
        }
    }

    private void drawChildSlices(Canvas canvas) {
        // Child slices are never highlighted; they are painted after the merged slices and over
        // them, using the normal paint.
        Paint paint = normalSlicePaint;
        for (int i = 0; i < childSlices.size(); i++) {
            PieSlice entry = childSlices.get(i);
            canvas.drawArc(pieBounds, entry.getStartAngle(), entry.getSweepAngle(), true, paint);
        }
    }

    /**
     * Slices are added in collection order, so slice index i, the index hitTest reports, stands
     * for collection i.
     */
    private void addSlices(List<TimeIntervalCollection> items) {
        for (TimeIntervalCollection timeInterval : items) {
            TimeInterval collectionPeriod = IntervalMapper.merge(timeInterval.getIntervals());
            // One merged slice per collection, flagged as a group by the second argument;
            // isLabelOfSlice counts two labels for such slices.
            PieSlice entry = new PieSlice(collectionPeriod, true);
            slices.add(entry);
            // Child slices are made only when a collection has more than one interval; a single
            // interval is already shown in full by its merged slice.
            if (timeInterval.getIntervals().size() > 1) {
                for (TimeInterval item : timeInterval.getIntervals()) {
                    PieSlice childSlice = new PieSlice(item);
                    childSlices.add(childSlice);
                }
            }
        }
    }

    private void addLabels(List<TimeIntervalCollection> items) {
        for (TimeIntervalCollection timeInterval : items) {
            List<TimeInterval> intervals = timeInterval.getIntervals();
            // Badges are appended in collection order, and isLabelOfSlice relies on that order to
            // tie a label index back to its slice.
            labels.addAll(IntervalMapper.toBadges(intervals));
        }
    }

    public void reset() {
        touchHandler.resetSelection();
    }

    public void drawClockIcon() {
        Drawable icon = AppCompatResources.getDrawable(context, R.drawable.ic_clock);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon = DrawableCompat.wrap(icon).mutate();
        }

        pieBitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pieBitmap);
        // This inset centres the icon on the pie area, e.g. a 315 px view with a 250 px pie gives
        // (315-250)/2 = 32 px after integer division.
        int offset = (viewSize - pieDiameter) / 2;
        icon.setBounds(offset, offset, canvas.getWidth() - offset, canvas.getHeight() - offset);
        icon.draw(canvas);
    }

    public int getPieCenterPointX() {
        return pieCenter.x;
    }

    public int getPieCenterPointY() {
        return pieCenter.y;
    }

    public int getPieRadius() {
        return pieRadius;
    }

    public void setIntervals(List<TimeIntervalCollection> items) {
        // clearLists empties the same slice list object the handler already holds, so the refill
        // is visible to it; setSlices then clears the selection before redraw.
        clearLists();
        addSlices(items);
        addLabels(items);
        touchHandler.setSlices(slices);
        redraw();
    }

    public void redraw() {
        // Painting on a copy keeps pieBitmap as the bare clock icon; without the copy, wedges from
        // earlier redraws would pile up.
        Bitmap bitmap = pieBitmap.copy(pieBitmap.getConfig(), pieBitmap.isMutable());
        bitmapCanvas.setBitmap(bitmap);
        drawSlices(bitmapCanvas);
        drawChildSlices(bitmapCanvas);
        // Labels are drawn last so badges sit above the wedges; this pass also refreshes the label
        // rectangles that hit testing uses.
        drawLabels(bitmapCanvas);

        BitmapDrawable newBackground = new BitmapDrawable(context.getResources(), bitmap);
        setBackgroundDrawable(newBackground);
        // On the first call previousBackground is the bitmap just set, so the first fade runs
        // between two copies of the same image.
        if (previousBackground == null) {
            previousBackground = getBackground();
        }

        // From KitKat on, the old and new backgrounds cross-fade over 200 ms; on older versions
        // the new bitmap simply replaces the old one.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Drawable[] layers = {previousBackground, newBackground};
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            setBackgroundDrawable(transitionDrawable);
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(200);
        }
        // Kept so that the next redraw can fade out from this bitmap.
        previousBackground = newBackground;
    }

    public void setSelectedIndex(int index) {
        // The handler maps this index in reverse against the slice list, then redraws.
        touchHandler.selectIndex(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }

    public void setOnIntervalSelectedListener(ClockListener listener) {
        touchHandler.setListener(listener);
    }
}
