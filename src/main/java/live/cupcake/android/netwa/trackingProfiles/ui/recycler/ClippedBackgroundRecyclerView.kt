/*
 * Clips everything the list draws to a rounded rectangle, inset from the visible bounds by a
 * stroke width, so rows stay inside a rounded border. The clip is rebuilt in every onDraw from the
 * canvas clip bounds. The same Path and rects are reused each time, so drawing allocates nothing.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.extensions.dpToPx
import org.koin.core.KoinComponent
import org.koin.core.inject

class ClippedBackgroundRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent {
    private val buildInfo by inject<BuildInfo>()

    private var cornerRadius = 16f.dpToPx()
    private var strokeWidth = 1f.dpToPx()
    private val clipPath = Path()
    private val clipBounds = Rect()
    private val clipRect = RectF()

    init {
        // Use software rendering below API 18
        if (buildInfo.sdkVersion < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Children are drawn after onDraw, so the clip set here also applies to them. Example: bounds
     * 0,0,300,500 with a 2 px stroke give the clip rect 2,2,298,498, rounded by cornerRadius.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.getClipBounds(clipBounds)
        clipRect.top = clipBounds.top + strokeWidth
        clipRect.left = clipBounds.left + strokeWidth
        clipRect.right = clipBounds.right - strokeWidth
        clipRect.bottom = clipBounds.bottom - strokeWidth
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)
    }
}
