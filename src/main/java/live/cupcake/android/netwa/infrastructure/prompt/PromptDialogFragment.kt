/*
 * Shows a one-button prompt as an AlertDialog built from PromptDialogArgs and reports the outcome
 * through a FeedbackViewModel shared with the host. onCreateDialog inflates the binding, fills in
 * the title, the optional message, image and button label, and wires the button. onStart then
 * sizes the dialog's window. Pressing the button dismisses the dialog and posts SUBMITTED.
 * Cancelling by back press or outside touch goes through onCancel and posts CANCELLED.
 */
package live.cupcake.android.netwa.infrastructure.prompt

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welrario.log.R
import live.cupcake.android.netwa.feedback.FeedbackResult
import live.cupcake.android.netwa.feedback.FeedbackViewModel
import live.cupcake.android.netwa.databinding.DialogBinding
import live.cupcake.android.utils.GlideRequestManagers
import live.cupcake.android.utils.extensions.hide
import live.cupcake.android.utils.extensions.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PromptDialogFragment : DialogFragment() {

    private lateinit var binding: DialogBinding
    private val promptDialogArgs by navArgs<PromptDialogArgs>()

    // Shared with the hosting activity so it receives the prompt result
    private val viewModel: FeedbackViewModel by sharedViewModel()

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart so the dialog's window exists. The edited attributes are
        // assigned back to the window so the fixed width and wrapped height take effect.
        dialog?.window?.attributes?.let {
            it.width = resources.getDimensionPixelSize(R.dimen.prompt_width)
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated without a parent because the AlertDialog hosts it through setView.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.prompt,
            null,
            false
        )
        // This lets a long message scroll inside its text view instead of stretching the dialog.
        binding.messageText.movementMethod = ScrollingMovementMethod()
        binding.okButton.setOnClickListener {
            // The dialog is dismissed first, then the result is posted. A button press does not go
            // through onCancel, so it posts only SUBMITTED.
            dismiss()
            viewModel.postResult(FeedbackResult.SUBMITTED)
        }
        binding.titleText.text = promptDialogArgs.title
        // The message view is made visible only when a message is given; otherwise it keeps the
        // layout's default visibility.
        promptDialogArgs.message?.let {
            binding.messageText.text = it
            binding.messageText.show()
        }
        if (promptDialogArgs.image == null) {
            binding.icon.hide()
        } else {
            // Both disk and memory caching are off, so the image is fetched fresh each time. If no
            // request manager is returned, the icon is left untouched.
            GlideRequestManagers.getRequestManager(binding.root)?.load(promptDialogArgs.image?.value)
                ?.apply(
                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )?.into(binding.icon)
        }
        promptDialogArgs.button?.let {
            binding.okButton.text = it
        }

        return AlertDialog.Builder(requireContext(), R.style.PromptDialogFragment).apply {
            setView(binding.root)
        }.create().also {
            // A fully transparent background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            it.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The dialog is added through the manager's own transaction, which is committed
        // asynchronously with commit().
        manager.beginTransaction().apply {
            add(this@PromptDialogFragment, tag)
            commit()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // CANCELLED is posted after the base handling, giving the shared view model the cancel
        // result.
        viewModel.postResult(FeedbackResult.CANCELLED)
    }
}
