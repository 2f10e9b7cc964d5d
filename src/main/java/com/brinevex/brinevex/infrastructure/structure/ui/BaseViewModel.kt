/*
 * Base for fragments that inflate a data-binding layout, bind themselves into it and run work in
 * two coroutine scopes. fragmentScope lives from onCreate to onDestroy, and viewScope lives from
 * onCreateView to onDestroyView. Both use a SupervisorJob, so one failing child does not cancel
 * its siblings, and both share one handler. That handler resolves any uncaught throwable into an
 * alert through ExceptionDomain and acts on the resulting ExceptionAction on the main thread.
 * showLoadingWhile wraps suspend work with the container activity's loading indicator.
 */
package com.brinevex.brinevex.infrastructure.structure.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.brinevex.brinevex.mapper.AlertConfigMapper
import com.brinevex.brinevex.exception.domain.boundary.ExceptionDomain
import com.brinevex.brinevex.exception.domain.model.Dismiss
import com.brinevex.brinevex.exception.domain.model.ExceptionAction
import com.brinevex.brinevex.exception.domain.model.NavigateTo
import com.brinevex.brinevex.exception.domain.model.OpenUrl
import com.brinevex.brinevex.infrastructure.container.ContainerActivity
import com.brinevex.brinevex.infrastructure.exception.ExceptionSharedViewModel
import com.brinevex.brinevex.infrastructure.util.autoCleared
import com.welrario.log.R
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

abstract class BaseViewModel<V : ViewDataBinding> : Fragment() {

    /**
     * Recreated in each onCreateView and cancelled in onDestroyView, so it is only usable while a
     * view exists.
     */
    protected lateinit var viewScope: CoroutineScope

    protected lateinit var fragmentScope: CoroutineScope

    private var viewCache: HashMap<*, *>? = null

    protected var viewBinding: V by autoCleared()

    private val exceptionDomain: ExceptionDomain by lazy { getKoin().get() }
    private val exceptionSharedViewModel: ExceptionSharedViewModel by sharedViewModel()
    /**
     * Reached only for exceptions left uncaught by coroutines launched on the two scopes; it
     * forwards to handleException, which subclasses may override.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable -> handleException(throwable) }

    @get:LayoutRes
    protected abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so fragmentScope and its
        // running jobs survive them.
        retainInstance = true
        fragmentScope = CoroutineScope(
            SupervisorJob() +
                    Dispatchers.IO +
                    exceptionHandler
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewScope = CoroutineScope(
            SupervisorJob() +
                    Dispatchers.IO +
                    exceptionHandler
        )
        // allowThreadDiskReads relaxes the thread policy and returns the previous one, which
        // setThreadPolicy restores right after inflation, so only the inflation itself is exempt
        // from disk-read checks.
        return StrictMode
            .allowThreadDiskReads()
            .run {
                viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
                StrictMode.setThreadPolicy(this)
                viewBinding.root
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            // Hands this fragment to the binding as a layout variable so the layout can reference
            // its members.
            setVariable(1, this@BaseViewModel)
        }
    }

    override fun onDestroyView() {
        // Cancels every job started on viewScope so none outlives the view it was started for.
        viewScope.cancel()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        fragmentScope.cancel()
        (activity as? ContainerActivity)?.apply {
            // runOnUiThread puts hideLoading on the main thread, because onDestroy is not
            // guaranteed to be the only caller context for activity UI.
            runOnUiThread { hideLoading() }
        }
        super.onDestroy()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    @OptIn(ExperimentalTime::class)
    protected suspend fun <T> showLoadingWhile(delayTime: Long = 0, block: suspend () -> T): T {
        // UI calls switch to Main; if the host is not a ContainerActivity they are skipped.
        withContext(Dispatchers.Main) {
            (activity as? ContainerActivity)?.showLoading(delayTime)
        }
        val markNow = TimeSource.Monotonic.markNow()

        val result = block()

        val elapsed = markNow.elapsedNow()
        // keep the loading indicator visible for at least the minimum duration
        delay(MIN_LOADING_DURATION - elapsed.inWholeMilliseconds)

        withContext(Dispatchers.Main) {
            (activity as? ContainerActivity)?.hideLoading()
        }
        return result
    }

    protected fun navigate(directions: NavDirections) {
        try {
            // navigate throws IllegalArgumentException when the directions cannot be resolved from
            // the current destination; that case is logged instead of propagating.
            findNavController().navigate(directions)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    protected open fun handleException(throwable: Throwable) {
        // Resolution runs off the main thread on fragmentScope, so it continues after viewScope is
        // cancelled but stops with the fragment.
        fragmentScope.launch(Dispatchers.Default) {
            val alertConfig = exceptionDomain.resolve(throwable)

            withContext(Dispatchers.Main) {
                (activity as? ContainerActivity)?.hideLoading()
                // Any observer this fragment registered earlier is removed before one is added again.
                exceptionSharedViewModel.actions.removeObservers(this@BaseViewModel)
                exceptionSharedViewModel.actions.observe(this@BaseViewModel) { action ->
                    handleAction(action)
                }
                // This runs on Main because it calls navigation.
                handleAction(AlertConfigMapper.map(alertConfig))
            }
        }
    }

    private fun handleAction(action: ExceptionAction) {
        // Dismiss pops one destination, NavigateTo opens action.id without arguments using the
        // four transition animations, and OpenUrl hands the URL to another app.
        when (action) {
            is Dismiss -> findNavController().navigateUp()
            is NavigateTo ->
                findNavController().navigate(
                    action.id,
                    null,
                    NavOptions.Builder()
                        .setEnterAnim(R.anim.rtl_nav_enter)
                        .setExitAnim(R.anim.rtl_nav_exit)
                        .setPopEnterAnim(R.anim.rtl_nav_pop_enter)
                        .setPopExitAnim(R.anim.rtl_nav_pop_exit)
                        .build(),
                )
            is OpenUrl -> openUrl(action.url)
        }
    }

    private fun openUrl(url: String) {
        // ACTION_VIEW with the parsed URI lets the system choose an activity that can display it.
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            startActivity(this)
        }
    }

    companion object {
        /**
         * Minimum time in milliseconds that showLoadingWhile keeps the indicator visible.
         */
        private const val MIN_LOADING_DURATION = 1000L
    }
}
