package live.cupcake.android.netwa.translucent.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.welrario.log.R
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.ButtonContainerBinding
import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesViewModel
import live.cupcake.android.netwa.translucent.module.Module

/**
 * Special [BaseExceptionFragment] that shows a [Module]'s fragment
 * in its child fragment manager.
 *
 * It implements [BackRequestListener] to handle back requests
 * of its child fragments.
 */
class TranslucentFragment : BaseExceptionFragment<ButtonContainerBinding>(), BackRequestListener {
    override val layoutId: Int  = R.layout.translucent

    private var viewCache: HashMap<*, *>? = null

    private var dismissRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is set by newInstance. A missing module is a programming error and fails
        // fast.
        val module = arguments?.getParcelable<Module>(MODULE_ARG) as Module?
        if(module != null) {
            // Runs only on the first creation; on re-creation the restored child is kept.
            if (savedInstanceState == null) childFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.btt_nav_enter, R.anim.btt_nav_exit,
                        R.anim.btt_nav_enter, R.anim.btt_nav_exit)
                .replace(R.id.container, module.createFragment(), null)
                .commit()
        } else {
            throw RuntimeException("TranslucentModule have to be provided in TranslucentViewModel")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Back always goes through the activity. The parent is also told first when
     * markDismissRequested was called earlier.
     */
    override fun onBackRequested() {
        if (dismissRequested) {
            // The parent is notified only after a dismiss was requested.
            notifyParentDone()
        }
        activity?.onBackPressed()
    }

    /**
     * Notifies the parent and closes this screen through the activity's
     * [android.app.Activity.onBackPressed] on the main dispatcher.
     */
    fun onComplete() {
        notifyParentDone()
        // The back press is posted to the main dispatcher so that onComplete can be called from
        // any thread.
        scope.launch(coroutineContexts.job) {
            activity?.onBackPressed()
        }
    }

    private fun notifyParentDone() {
        // Only has an effect when the parent fragment is TrackingProfilesViewModel.
        (parentFragment as? TrackingProfilesViewModel)?.showWaitPromptAndRefresh()
    }

    /**
     * Makes the next back request notify the parent before going back.
     */
    fun markDismissRequested() {
        dismissRequested = true
    }

    /**
     * Replaces the current child with the given module's fragment
     * over the child fragment manager.
     */
    fun showChildModule(module: Module) {
        // Uses the horizontal animation set, unlike the vertical set used for the first child in
        // onCreate.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.rtl_nav_enter_full, R.anim.rtl_nav_exit_full,
                R.anim.rtl_nav_enter_full, R.anim.rtl_nav_exit_full
            )
            .replace(R.id.container, module.createFragment(), null)
            .commit()
    }

    companion object Factory {
        private const val MODULE_ARG = "module_arg"

        /**
         * Creates new instance of [TranslucentFragment]
         * with given module argument.
         *
         * @param module as module argument
         */
        fun newInstance(module: Module): TranslucentFragment {
            return TranslucentFragment().apply {
                // The module travels as a Parcelable, so every Module subclass must be parcelable.
                arguments = bundleOf(MODULE_ARG to module)
            }
        }
    }
}
