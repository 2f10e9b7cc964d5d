package live.cupcake.android.netwa.feedback

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class FeedbackViewModel : ViewModel() {
    /**
     * SingleLiveEvent delivers each posted value once.
     */
    val events = SingleLiveEvent<FeedbackResult>()

    /**
     * Results are dropped until the event holds an initial value.
     */
    fun postResult(type: FeedbackResult) {
        if (events.isInitialized) {
            events.postValue(type)
        }
    }
}
