package common.base.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import live.cupcake.android.utils.CoroutineContexts
import live.cupcake.android.utils.autoCleared
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Base of the screens: inflates [layoutId] through data binding with this fragment as binding
 * variable 1, runs work in [scope], and shows the hosting activity's full-screen loading overlay
 * around [executeWithProgress].
 */
abstract class BaseEntireLoadingFragment<V : ViewDataBinding> : Fragment() {

    /**
     * Lives from onCreate to onDestroy, on the IO dispatcher; a failed coroutine goes to
     * [handleException] and does not cancel its siblings.
     */
    protected lateinit var scope: CoroutineScope

    protected var viewBinding: V by autoCleared()

    protected val coroutineContexts: CoroutineContexts by inject()

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * The overlay stays at least this many milliseconds, so it does not flash.
     */
    protected abstract val minLoadingDuration: Int

    abstract fun handleException(throwable: Throwable)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope = CoroutineScope(
            SupervisorJob() +
                    coroutineContexts.ioDispatcher +
                    CoroutineExceptionHandler { _, throwable -> handleException(throwable) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            setVariable(1, this@BaseEntireLoadingFragment)
        }
    }

    override fun onDestroy() {
        // Work cut off here never reaches its own removeLoading, so the overlay is removed here.
        scope.cancel()
        (activity as? BaseEntireLoadingCallback)?.removeLoading()
        super.onDestroy()
    }

    open fun clearCache() {
    }

    /**
     * Shows the overlay after [delayMillis], runs [block] and removes the overlay no sooner than
     * [minLoadingDuration] after the start. When [block] throws, the overlay stays until
     * [handleException] removes it.
     */
    protected suspend fun <T> executeWithProgress(delayMillis: Long = 0, block: suspend () -> T): T {
        withContext(coroutineContexts.job) {
            (activity as? BaseEntireLoadingCallback)?.showLoading(delayMillis)
        }
        val start = TimeSource.Monotonic.markNow()

        val result = block()

        delay(minLoadingDuration - start.elapsedNow().inWholeMilliseconds)
        withContext(coroutineContexts.job) {
            (activity as? BaseEntireLoadingCallback)?.removeLoading()
        }
        return result
    }

    /**
     * Runs [block] and hands a failure to [handleException] instead of the caller.
     */
    protected suspend fun withTryCatch(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleException(e)
        }
    }

    protected fun navigate(directions: NavDirections) {
        // An action that is invalid from the current destination is logged and ignored.
        try {
            findNavController().navigate(directions)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }
}
