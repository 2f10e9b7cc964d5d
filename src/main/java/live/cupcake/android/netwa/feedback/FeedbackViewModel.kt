package live.cupcake.android.netwa.feedback

import androidx.lifecycle.ViewModel
import live.cupcake.android.utils.SingleLiveEvent

class FeedbackViewModel : ViewModel() {
    /**
     * SingleLiveEvent delivers each posted value once.
     */
    val events = SingleLiveEvent<FeedbackResult>()

    fun postResult(type: FeedbackResult) {
        events.postValue(type)
    }
}
