/*
 * Holds the views of one child row in the statistics timeline. createView must run first, because
 * it inflates the layout and assigns the lateinit views that bind, collapse, expand and the
 * background methods all touch. bind must run before resetBackground or applySelected, since those
 * read the stored position. bind sets both labels and sizes the row by whether it is the last
 * child. expand and collapse cross-fade the container, and the background methods choose between
 * plain and selected drawables by the same last-child rule.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrario.log.R
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.ItemPosition
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.ListDimensions
import live.cupcake.android.netwa.statistics.ui.view.CrossFadeView

class ChildItemHolder(private val calculator: ListDimensions) {
    private lateinit var title: TextView
    private lateinit var titleExpanded: TextView
    lateinit var childContainer: CrossFadeView
    /**
     * Tracks which state the cross-fade currently shows, so repeated expand or collapse calls
     * don't fade a second time.
     */
    private var expanded: Boolean = false
    private lateinit var positionHolder: ItemPosition

    /**
     * The extra height and the matching bottom padding on both labels keep the text in the same
     * place as in a collapsed row, with the added space below it.
     */
    private fun applyExpandedPadding() {
        childContainer.layoutParams.height = calculator.expandedHeight()
        title.setPadding(0, 0, 0, calculator.paddingDelta())
        titleExpanded.setPadding(0, 0, 0, calculator.paddingDelta())
    }

    private fun applyCollapsedPadding() {
        childContainer.layoutParams.height = calculator.collapsedHeight()
        title.setPadding(0, 0, 0, 0)
        titleExpanded.setPadding(0, 0, 0, 0)
    }

    fun bind(context: Context, item: TimeInterval, positionHolder: ItemPosition) {
        title.text = item.toLabel(context)
        titleExpanded.text = item.toLabelWithSeconds(context)
        this.positionHolder = positionHolder
        // Only the last child of a group gets the taller layout; every other child is reset to
        // collapsed height, which matters when a reused view previously held a last child.
        if (positionHolder.isLastChild) {
            childContainer.setBackgroundResource(R.drawable.table_child_last)
            applyExpandedPadding()
        } else {
            childContainer.setBackgroundResource(R.drawable.table_child)
            applyCollapsedPadding()
        }
    }

    fun createView(context: Context?, parent: ViewGroup?, isLastChild: Boolean): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.statistics_item_child,
            parent,
            false
        )
        title = view.findViewById(R.id.interval_child_item_title)
        titleExpanded = view.findViewById(R.id.interval_child_item_title_more)
        childContainer = view.findViewById(R.id.child_container)

        // Sets the background from the flag at creation; bind sets it again from the position
        // holder, and that later call decides.
        if (isLastChild)
            childContainer.setBackgroundResource(R.drawable.table_child_last)
        else
            childContainer.setBackgroundResource(R.drawable.table_child)

        return view
    }


    fun collapse() {
        // Fades only on a real change of state, so calling collapse twice doesn't flip the view
        // back to its expanded face.
        if (this.expanded)
            childContainer.crossFade(200L)

        this.expanded = false
    }

    fun expand() {
        if (!this.expanded)
            childContainer.crossFade(200L)

        this.expanded = true
    }

    /**
     * Drops the selected highlight while keeping the last-child shape.
     */
    fun resetBackground() {
        if (positionHolder.isLastChild)
            childContainer.setBackgroundResource(R.drawable.table_child_last)
        else
            childContainer.setBackgroundResource(R.drawable.table_child)
    }

    fun applySelected() {
        if (positionHolder.isLastChild)
            childContainer.setBackgroundResource(R.drawable.table_child_last_selected)
        else
            childContainer.setBackgroundResource(R.drawable.table_child_selected)
    }

}
