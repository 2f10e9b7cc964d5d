/*
 * Base for bottom-sheet dialog fragments that inflate a data-binding layout chosen by subclasses
 * and run coroutines on the main thread. onCreateView inflates the binding, and onViewCreated
 * attaches the view lifecycle and the fragment itself. onCreateDialog installs a show listener
 * that stretches the sheet to full height, expands it and dismisses it on collapse. The coroutine
 * scope lives until onDestroy.
 */
package live.cupcake.android.netwa.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrario.log.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseBottomSheetFragment<V : ViewDataBinding> : BottomSheetDialogFragment(), CoroutineScope {

    protected lateinit var viewBinding: V
    protected lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and the whole
     * scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    protected abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the dialog adds the returned root itself.
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.setLifecycleOwner(viewLifecycleOwner)
        // Binding variable id 1 receives this fragment
        viewBinding.setVariable(1, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog.apply {
            setupBottomSheet(dialog)
        }
    }

    private fun setupBottomSheet(dialog: Dialog) {
        // The sheet container only exists once the dialog is shown, so bottomSheetBehavior stays
        // uninitialized until then and reading it earlier throws.
        dialog.setOnShowListener { di ->
            val sheetDialog = di as BottomSheetDialog
            val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // With a zero peek height the collapsed state shows no sheet, so a collapse is treated
            // as closing and dismisses the fragment.
            bottomSheetBehavior.setPeekHeight(0)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }
}
