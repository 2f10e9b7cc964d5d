/*
 * Hosts a fragment that is picked by a parcelable TranslucentModule and placed in the container
 * view. newInstance puts the module into the arguments bundle. onCreate reads it back and shows
 * its fragment with bottom-to-top animations. showModule later swaps in other modules with
 * right-to-left animations.
 */
package com.brinevex.brinevex.translucent.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.brinevex.brinevex.databinding.TranslucentBinding
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.navigation.translucent.module.TranslucentModule
import com.brinevex.brinevex.trackingProfiles.ui.TrackingProfilesViewModel
import com.welrario.log.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslucentViewModel : BaseViewModel<TranslucentBinding>(),
    TranslucentNavigator {

    override val layoutId = R.layout.translucent

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when the fragment is not attached, because activity is then null.
     */
    override fun navigateBack() {
        activity?.onBackPressed()
    }

    // Notifies the parent screen right away, then closes this screen on the main thread.
    fun onComplete() {
        (parentFragment as? TrackingProfilesViewModel)?.getExceptionDomain3()
        viewScope.launch(Dispatchers.Main) {
            navigateBack()
        }
    }

    fun showModule(module: TranslucentModule) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.rtl_nav_enter_full,
                R.anim.rtl_nav_exit_full,
                R.anim.rtl_nav_enter_full,
                R.anim.rtl_nav_exit_full
            )
            // Replaces whatever is in the container without adding a back-stack entry, so back
            // leaves this screen rather than the previous module.
            replace(R.id.container, module.fragment)
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or absent module argument throws, so this screen must be built through
        // newInstance.
        arguments?.getParcelable<TranslucentModule>(MODULE_ARG)?.also {
            // After recreation the child fragment manager restores the existing child, so it is
            // only added on first creation.
            if (savedInstanceState == null) childFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.btt_nav_enter,
                    R.anim.btt_nav_exit,
                    R.anim.btt_nav_enter,
                    R.anim.btt_nav_exit
                )
                replace(R.id.container, it.fragment)
                commit()
            }
        } ?: run { throw RuntimeException("TranslucentModule have to be provided in TranslucentViewModel") }
    }

    companion object {
        private const val MODULE_ARG = "module_arg"

        fun newInstance(module: TranslucentModule) : TranslucentViewModel {
            return TranslucentViewModel().apply {
                arguments = bundleOf(MODULE_ARG to module)
            }
        }
    }
}
