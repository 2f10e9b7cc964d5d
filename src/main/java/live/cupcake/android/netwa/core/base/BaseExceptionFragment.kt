/*
 * Turns a thrown exception into an alert screen. handleException resolves the throwable into an
 * alert config on the default dispatcher, then on the UI context removes the host activity's
 * loading overlay, starts observing the shared exception view model's actions, and navigates to
 * the injected exception destination with that config. Actions emitted later are dispatched by
 * handleAction. Dependencies, including the minimum loading duration, come from Koin.
 */
package live.cupcake.android.netwa.core.base

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import common.base.ui.loading.BaseEntireLoadingCallback
import common.base.ui.loading.BaseEntireLoadingFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.R
import live.cupcake.android.netwa.exception.domain.handler.ErrorAlertResolver
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionAction
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

abstract class BaseExceptionFragment<V : ViewDataBinding> : BaseEntireLoadingFragment<V>() {
    private val exceptionHandler: ErrorAlertResolver by inject()
    /**
     * Shared with the activity, so the alert destination and this fragment see the same actions
     * stream.
     */
    private val exceptionViewModel: ExceptionViewModel by sharedViewModel()
    /**
     * Destination id resolved by the "exception_nav_id" qualifier and opened by handleException.
     */
    private val exceptionNavId: Int by inject(named("exception_nav_id"))
    override val minLoadingDuration: Int by inject(named("min_loading_duration"))

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    private fun handleAction(action: ExceptionAction) {
        // Dismiss pops the alert with navigateUp, OpenUrl hands the URL to an ACTION_VIEW intent,
        // and NavigateTo opens the given destination.
        when (action) {
            is Dismiss -> findNavController().navigateUp()
            is OpenUrl -> openUrl(action.url)
            is NavigateTo -> {
                // The enter and exit animations apply when this destination is pushed, and the pop
                // animations apply when it is later popped.
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.rtl_nav_enter)
                    .setExitAnim(R.anim.rtl_nav_exit)
                    .setPopEnterAnim(R.anim.rtl_nav_pop_enter)
                    .setPopExitAnim(R.anim.rtl_nav_pop_exit)
                    .build()

                findNavController().navigate(action.id, null, navOptions)
            }
        }
    }

    override fun handleException(throwable: Throwable) {
        // Resolve the alert on the worker context, then switch to the UI context to hook up the actions.
        scope.launch(coroutineContexts.defaultDispatcher) {
            val config = exceptionHandler.resolve(throwable)

            withContext(coroutineContexts.job) {
                (activity as? BaseEntireLoadingCallback)?.removeLoading()

                with(exceptionViewModel) {
                    // The fragment is the lifecycle owner, so actions are delivered only while it
                    // is at least started.
                    actions.observe(
                        this@BaseExceptionFragment,
                        Observer { action -> handleAction(action) }
                    )
                }

                // Navigation needs the main thread; config goes to the destination under the
                // "config" key.
                findNavController().navigate(exceptionNavId, bundleOf("config" to config))
            }
        }
    }

    //region Destroy
    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion
}
