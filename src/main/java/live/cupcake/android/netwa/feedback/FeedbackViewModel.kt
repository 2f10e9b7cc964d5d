package live.cupcake.android.netwa.feedback

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class FeedbackViewModel : ViewModel() {
    /**
     * SingleLiveEvent delivers each posted value once.
     */
    val events = SingleLiveEvent<FeedbackResult>()

    /**
     * Results are dropped while nothing observes the event, so a later prompt's observer never
     * receives an earlier prompt's result.
     */
    fun postResult(type: FeedbackResult) {
        if (events.hasObservers()) events.postValue(type)
    }
}
