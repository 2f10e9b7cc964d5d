/*
 * Holds the views of one group row, a header over a collection of time intervals. createView
 * inflates the layout and assigns the views, and bind must follow it to fill both labels and
 * compute the row's total duration text. expand and collapse cross-fade the container only when
 * the tracked state actually changes. The show methods swap the container's background drawable
 * for each visual state.
 */
package live.cupcake.android.netwa.statistics.ui.timeline.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrario.log.R
import java.util.Locale
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.ui.timeline.grouping.ItemPosition
import live.cupcake.android.netwa.statistics.ui.view.CrossFadeView

class GroupItemHolder {
    lateinit var groupContainer: CrossFadeView
    private var expanded: Boolean = false
    /**
     * Reads through the position holder, so it throws until bind has run.
     */
    val position: Int
        get() {
            return positionHolder.position
        }
    private lateinit var positionHolder: ItemPosition

    private lateinit var item: TimeIntervalCollection
    lateinit var items: List<TimeIntervalCollection>

    lateinit var title: TextView

    lateinit var titleExpanded: TextView
    lateinit var intervalTime: TextView

    fun bind(context: Context, item: TimeIntervalCollection, positionHolder: ItemPosition) {
        title.text = item.toLabel(context)
        // Uses the first interval for the expanded label, so item.intervals must not be empty or
        // this throws.
        titleExpanded.text = item.intervals[0].toLabelWithSeconds(context)
        this.positionHolder = positionHolder
        this.item = item
        updateTotalDuration()
    }

    private fun updateTotalDuration() {
        var totalMs: Long = 0

        // Adds up each interval's length in milliseconds; overlapping intervals are counted twice.
        item.intervals.forEach { interval ->
            totalMs += (interval.end.millis - interval.start.millis)
        }

        updateIntervalText(totalMs)
    }

    // Shows the duration as hours, minutes and seconds, dropping empty parts and the leading zero
    private fun updateIntervalText(totalMs: Long) {
        // Integer division drops the sub-second remainder. For example, 3,725,400 ms gives 3725 s,
        // which splits into 1 h, 2 m and 5 s.
        val totalSeconds = totalMs / 1000
        val hours = (totalSeconds / 3600).toLong()
        val minutes = (totalSeconds / 60 % 60).toLong()
        val seconds = (totalSeconds % 60).toLong()

        // Each nonzero part is zero-padded to two digits and zero parts are skipped, so the
        // example becomes "01h 02m 05s", and 2 h exactly becomes "02h".
        val h = if (hours > 0)
            String.format(Locale.getDefault(), "%02dh ", hours)
        else ""

        val m = if (minutes > 0)
            String.format(Locale.getDefault(), "%02dm ", minutes)
        else ""

        val s = if (seconds > 0)
            String.format(Locale.getDefault(), "%02ds", seconds)
        else ""

        // All parts are empty when the total is under one second or negative, and then the fixed
        // text is shown; otherwise the parts are joined and trimmed.
        var t = if (seconds >= 0 && minutes >= 0 && hours >= 0 && (h.isNotEmpty() || m.isNotEmpty() || s.isNotEmpty())) "$h$m$s".trim() else "> 1s"
        // Strips one leading zero, so "01h 02m 05s" reads "1h 02m 05s" and "05s" reads "5s"; only
        // the first part loses its zero.
        if (t.startsWith("0")) {
            t = t.removePrefix("0")
        }
        intervalTime.text = t
    }

    fun createView(context: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.statistics_item_group,
            parent,
            false
        )
        title = view.findViewById(R.id.interval_group_item_title)
        titleExpanded = view.findViewById(R.id.interval_group_item_title_more)
        groupContainer = view.findViewById(R.id.group_container)
        intervalTime = view.findViewById(R.id.interval_time)
        return view
    }


    /**
     * Same guard as expand: the fade runs only when the row is leaving the expanded state.
     */
    fun collapse() {
        if (this.expanded)
            groupContainer.crossFade(200L)

        this.expanded = false
    }

    fun expand() {
        if (!this.expanded)
            groupContainer.crossFade(200L)

        this.expanded = true
    }

    fun showDefaultBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group)
    }

    fun showSelectedBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_selected)
    }

    fun showCollapsingBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_collapsing)
    }

    fun showExpandedBackground() {
        groupContainer.setBackgroundResource(R.drawable.table_group_expanded)
    }

    fun showExpandedHighlight() {
        groupContainer.setBackgroundResource(R.drawable.table_group_expanded)
    }
}
