/*
 * Shows a prompt built from navigation arguments: a title, an optional message, an optional image
 * and an optional OK label. It uses a custom layout inside an AlertDialog with a transparent
 * window background. onCreateDialog builds the view and wires the OK button, and onStart then
 * sizes the shown window. The outcome goes to the activity-scoped PromptSharedViewModel: SUBMITTED
 * when OK is tapped and CANCELLED when the dialog is cancelled.
 */
package com.brinevex.brinevex.infrastructure.prompt

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brinevex.brinevex.databinding.PromptDialogBinding
import com.brinevex.brinevex.extensions.view.gone
import com.brinevex.brinevex.extensions.view.visible
import com.brinevex.brinevex.infrastructure.util.ImageLoadingUtils
import com.welrario.log.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PromptDialogFragment : DialogFragment() {
    private val args by navArgs<PromptDialogFragmentArgs>()
    private val viewModel by sharedViewModel<PromptSharedViewModel>()
    /**
     * Assigned at the start of onCreateDialog; reading it before that throws.
     */
    private lateinit var binding: PromptDialogBinding

    // Adds the dialog with a plain transaction and commits it.
    override fun show(manager: FragmentManager, tag: String?) {
        // commit() schedules the add rather than running it at once, so the dialog appears on a
        // later pass of the main thread, not before show returns.
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or window, sizing is skipped and the window keeps its default size.
        val window = dialog?.window ?: return
        val attributes = window.attributes ?: return
        // The dimension is converted to whole pixels; for example, a 300dp value on a screen with
        // density 2.0 gives 600.
        val width = resources.getDimensionPixelSize(R.dimen.prompt_width)
        // Let the content determine the height
        attributes.width = width
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies them; editing the object
        // alone does not update a window that is already shown.
        dialog?.window?.attributes = attributes
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.prompt,
            null,
            false
        )

        // Lets a long message scroll inside its text view instead of making the dialog grow.
        binding.message.movementMethod = ScrollingMovementMethod()
        binding.ok.setOnClickListener {
            // dismiss() does not trigger onCancel, so tapping OK posts only SUBMITTED, never
            // CANCELLED.
            dismiss()
            viewModel.post(value = PromptResult.SUBMITTED)
        }

        with(binding){
            title.text = args.title

            args.message?.let{
                message.text = it
                // With no message, the view keeps whatever visibility the layout gives it.
                message.visible()
            }

            if (args.image == null) {
                binding.image.gone()
            } else {
                // If no Glide request manager is returned for the root view, no load starts and
                // the image view stays as inflated.
                ImageLoadingUtils.imageManagerByGlide(binding.root)?.let { glideRequestManager ->
                    val glideRequestBuilder: RequestBuilder<Drawable>? = glideRequestManager.load(args.image?.value)
                    glideRequestBuilder?.let {
                        // Disk and memory caches are both skipped, so the image is fetched again
                        // each time the prompt opens and changed content at the same source shows
                        // up.
                        val requestOptions: RequestOptions = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                        glideRequestBuilder.apply(requestOptions).into(binding.image)
                    }
                }
            }

            // Without okText, the button keeps the label from the layout.
            if (args.okText != null) {
                ok.text = args.okText
            }
            // The builder gets only the custom view, so the title, message and OK button all come
            // from the binding, not from AlertDialog's own title, message or buttons.
            val builder = AlertDialog.Builder(requireActivity(), R.style.PromptDialogFragment)
                .setView(root)
            val dialog: AlertDialog = builder.create()
            // The transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs on a back press or an outside touch, because this fragment leaves cancelling
        // enabled; CANCELLED is posted after the base handling.
        viewModel.post(PromptResult.CANCELLED)
    }
}
