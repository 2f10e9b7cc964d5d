package live.cupcake.android.netwa.core.infrastructure.exception

import androidx.lifecycle.ViewModel
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionAction
import live.cupcake.android.utils.SingleLiveEvent

/**
 * Shared through the activity: the alert sends the action the user chose, and the screen that
 * showed the alert observes [actions] and carries it out, each action once.
 */
class ExceptionViewModel : ViewModel() {
    val actions = SingleLiveEvent<ExceptionAction>()
}

fun SingleLiveEvent<ExceptionAction>.send(action: ExceptionAction?) {
    value = action
}
