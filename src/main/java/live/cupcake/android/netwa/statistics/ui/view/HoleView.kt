/*
 * Covers the whole view with a fill color and cuts a see-through rounded rectangle or circle out
 * of it, with an optional border around the cut. The init block reads the styled attributes once
 * and sets up three paints from them. onSizeChanged turns the size and insets into the hole
 * geometry. onDraw then fills, erases the hole and strokes the border, so it relies on
 * onSizeChanged having run first, since the geometry lives in lateinit fields.
 */
package live.cupcake.android.netwa.statistics.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.welrario.log.R
import kotlin.math.max
import kotlin.math.min

class HoleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * onSizeChanged assigns only the field that matches shape, and onDraw reads that same field;
     * shape is set only in init, so the two stay in step.
     */
    private lateinit var innerRect: RectF
    private lateinit var innerCircle: Circle

    private var shape: Shape = Shape.RECTANGLE
    private var cornerRadius: Float = 0f
    private var borderWidth: Float = 0f
    @ColorInt private var fillColor: Int = 0
    @ColorInt private var borderColor: Int = 0
    private var insetX: Float = 0f
    private var insetY: Float = 0f

    /**
     * Attribute indexes follow the R.styleable.HoleView array; with no attrs every value keeps its zero
     * default, including transparent colors.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null) // the CLEAR xfermode needs a software layer
        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.HoleView, 0, 0)
            cornerRadius = styledAttrs.getDimension(0, 0f)
            borderWidth = styledAttrs.getDimension(5, 0f)
            fillColor = styledAttrs.getColor(1, ContextCompat.getColor(context, R.color.woodyBrownAlpha85))
            borderColor = styledAttrs.getColor(4, ContextCompat.getColor(context, android.R.color.white))
            insetX = styledAttrs.getDimension(6, 0f)
            insetY = styledAttrs.getDimension(2, 0f)
            // The attribute is mapped by enum ordinal: 0 gives RECTANGLE and 1 gives CIRCLE.
            shape = Shape.values()[styledAttrs.getInt(3, 0)]
            styledAttrs.recycle()
        }

        backgroundPaint.apply {
            style = Paint.Style.FILL
            color = fillColor
        }

        // CLEAR erases whatever was already drawn under this paint's shape, whatever the paint's
        // color is.
        holePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        borderPaint.apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The fill must come first so that the hole drawn next has pixels to erase.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        when (shape) {
            Shape.RECTANGLE -> canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, holePaint)
            Shape.CIRCLE -> canvas.drawCircle(innerCircle.centerX, innerCircle.centerY, innerCircle.radius, holePaint)
        }
        // The border follows the shape of the hole.
        if (borderWidth != 0f) {
            when (shape) {
                Shape.RECTANGLE -> canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, borderPaint)
                Shape.CIRCLE -> canvas.drawCircle(innerCircle.centerX, innerCircle.centerY, innerCircle.radius, borderPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (shape == Shape.RECTANGLE) {
            // For example, at 300x200 with insetX 16 and insetY 24, the hole spans from 16,24 to
            // 284,176.
            innerRect = RectF(insetX, insetY, w - insetX, h - insetY)
        } else {
            val maxInset = max(insetX, insetY)
            // The halving is integer, and then the larger inset is subtracted: at 300x201 with
            // insets 10 and 20, the radius is 201/2 = 100, minus 20, giving 80, centered at
            // 150,100.5.
            val maxRadius = min(w, h) / 2 - maxInset

            innerCircle = Circle(w / 2f, h / 2f, maxRadius)
        }

    }

    private class Circle(val centerX: Float, val centerY: Float, val radius: Float)

    private enum class Shape {
        RECTANGLE,
        CIRCLE
    }
}
