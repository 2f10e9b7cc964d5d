/*
 * Tracks whether a lifecycle owner is currently resumed and holds a shared trigger LiveData.
 * observeLifecycle attaches an observer that fills resumedAt on resume and clears it on pause.
 */
package live.cupcake.android.netwa.pushNotification.gateway.switcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class PushNotificationsBus {
    // Holds the value given to observeLifecycle only while that component is resumed
    var resumedAt: Long? = null
        private set
    val trigger = MutableLiveData<Unit>()

    fun observeLifecycle(component: LifecycleOwner, value : Long) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> resumedAt = value;
                    Lifecycle.Event.ON_PAUSE -> resumedAt = null;
                    else -> { }
                }
            }
        }
        // Each call adds another observer, and all of them share resumedAt, so with several owners
        // the latest resume or pause event wins.
        component.lifecycle.addObserver(observer)
    }
}
