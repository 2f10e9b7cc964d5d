package live.cupcake.android.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each new value only once.
 * When several observers are registered, only one of them is notified of a change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set by each new value and cleared by the first delivery that consumes it.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasObservers()) {
            Timber.d("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward the value only if it has not been consumed yet
        super.observe(owner, Observer<T> {
            // compareAndSet lets exactly one wrapped observer deliver each value; the others see
            // false and skip it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is set before super dispatches the value, so the observers see it as pending.
        pending.set(true)
        super.setValue(t)
    }
}
