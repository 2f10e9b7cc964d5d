/*
 * Builds a non-cancelable dialog from an AlertConfig passed in the navigation arguments, choosing
 * its layout by alert type. onCreateDialog reads the config and sends NOTIFICATION types to a
 * data-bound custom view with separate action and dismiss buttons. Every other type gets a
 * standard alert with neutral and positive buttons. Each button click sends its action into the
 * actions of the ExceptionViewModel shared with the host activity, which is the only way a choice
 * leaves this dialog. For alerts, the positive button also copies any clipboard content first,
 * using the injected default dispatcher.
 */
package live.cupcake.android.netwa.infrastructure.exception

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.welrario.log.R
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.netwa.core.infrastructure.exception.send
import live.cupcake.android.netwa.databinding.DialogActionsBinding
import live.cupcake.android.utils.CoroutineContexts
import live.cupcake.android.utils.extensions.copyToClipboard
import live.cupcake.android.utils.extensions.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExceptionDialogFragment : DialogFragment() {
    /**
     * Read lazily from the fragment arguments; onCreateDialog is the only place that reads it, so
     * the config must be present by then.
     */
    private val navArgs by navArgs<ExceptionDialogFragmentArgs>()
    // Shared with the host activity
    private val viewModel by sharedViewModel<ExceptionViewModel>()
    /**
     * Only its defaultDispatcher is used, and only to hand the clipboard copy off from the click
     * handler.
     */
    private val copyHelper: CoroutineContexts by inject()

    private fun createAlertDialog(config: AlertConfig): AlertDialog {
        val dismiss = config.dismissAction

        val dialog = requireContext().let {
            AlertDialog.Builder(it).run {
                setTitle(config.title)
                setMessage(config.message)
                setNeutralButton(dismiss?.text) { _, _ ->
                    viewModel.actions.send(dismiss)
                }

                // The positive button is added only when mainAction exists, so an alert can end up
                // with just the neutral button.
                config.mainAction?.let { mainAction ->
                    setPositiveButton(mainAction.text) { _, _ ->
                        config.clipboardContent?.also {
                            // Uses the nullable context, so the copy is skipped if the fragment is
                            // detached; the copy is started before the action is sent.
                            this@ExceptionDialogFragment.context?.copyToClipboard(
                                it.content,
                                it.message,
                                copyHelper.defaultDispatcher
                            )
                        }
                        viewModel.actions.send(mainAction)
                    }
                }
                create()
            }
        }
        return dialog
    }

    private fun createNotificationDialog(config: AlertConfig): AlertDialog {
        val binding =
            DataBindingUtil.inflate<DialogActionsBinding>(
                LayoutInflater.from(context),



                R.layout.exception,

                null,
                false
            )

        // Each section is revealed and wired only when its action exists; a missing action leaves
        // that part of the layout untouched.
        config.mainAction?.let { mainAction ->
            binding.action.show()
            binding.actionButton.let {
                it.text = mainAction.text
                it.setOnClickListener {
                    viewModel.actions.send(mainAction)
                }
            }
        }

        config.dismissAction?.let { dismissAction ->
            binding.dismiss.show()
            binding.dismissButton.let {
                it.text = dismissAction.text
                it.setOnClickListener {
                    viewModel.actions.send(dismissAction)
                }
            }
        }

        // The inflated view sits below the title and message set here, so both layouts share the
        // same header text.
        return requireContext().let {
            AlertDialog.Builder(it).run {
                setTitle(config.title)
                setMessage(config.message)
                setView(binding.root)
                create()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = navArgs.config
        // Any type other than NOTIFICATION, including new ones, falls through to the standard
        // alert.
        val dialog = if (config.type == AlertType.NOTIFICATION) {
            createNotificationDialog(config)
        } else {
            createAlertDialog(config)
        }
        // This blocks cancelling with the back button, and the next line blocks touches outside,
        // so the user has to press one of the buttons.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
