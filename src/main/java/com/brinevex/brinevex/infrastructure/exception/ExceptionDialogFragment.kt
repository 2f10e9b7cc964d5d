/*
 * Shows an error or notice described by an AlertConfig taken from navigation arguments and reports
 * the user's choice through an activity-scoped ExceptionSharedViewModel. onCreateDialog picks the
 * builder by AlertType. NOTIFICATION builds a custom layout with its own buttons, and every other
 * type builds a standard alert with builder buttons. Either way, each button sends its Dismiss or
 * main action to the view model's events channel.
 */
package com.brinevex.brinevex.infrastructure.exception

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.brinevex.brinevex.databinding.ExceptionDialogBinding
import com.brinevex.brinevex.exception.domain.model.AlertConfig
import com.brinevex.brinevex.exception.domain.model.AlertType
import com.brinevex.brinevex.exception.domain.model.Dismiss
import com.brinevex.brinevex.extensions.view.visible
import com.welrario.log.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExceptionDialogFragment : DialogFragment() {
    private val args: ExceptionDialogFragmentArgs by navArgs()
    /**
     * Koin's sharedViewModel returns the instance scoped to the host activity, so code holding
     * that same activity-scoped instance receives the actions this dialog sends.
     */
    private val exceptionSharedViewModel: ExceptionSharedViewModel by sharedViewModel()

    /**
     * The buttons here live in the inflated layout, not in the dialog's button bar, so a tap only
     * runs the listener; unlike builder buttons, nothing in this method closes the dialog.
     */
    private fun createNotificationDialog(config: AlertConfig): AlertDialog {
        val binding: ExceptionDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.exception,
            null,
            false
        )
        // Each button row is made visible only when its action is set; with neither action set, no
        // row is made visible.
        config.mainAction?.let { action ->
            binding.action.visible()
            binding.actionButton.text = action.text
            binding.actionButton.setOnClickListener {
                exceptionSharedViewModel.events().send(action)
            }
        }
        config.dismissAction?.let { action ->
            binding.dismiss.visible()
            binding.dismissButton.text = action.text
            binding.dismissButton.setOnClickListener {
                exceptionSharedViewModel.events().send(action)
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.message)
            .setView(binding.root)
            .create()
    }

    /**
     * Builder buttons close the dialog automatically after their listener has sent the action.
     */
    private fun createAlertDialog(config: AlertConfig): AlertDialog {
        // The negative button is always added, even when dismissAction is null: it is then labelled
        // OK and closes the dialog, and a null Dismiss is sent to the events channel.
        val dismiss: Dismiss? = config.dismissAction
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(config.title)
            .setMessage(config.message)
            .setNegativeButton(dismiss?.text ?: getString(R.string.ok)) { _, _ ->
                exceptionSharedViewModel.events().send(dismiss)
            }
        // The positive button exists only when a main action is set, so a config with just a
        // dismiss action shows a single button.
        config.mainAction?.let { action ->
            builder.setPositiveButton(action.text) { _, _ ->
                exceptionSharedViewModel.events().send(action)
            }
        }
        return builder.create()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config: AlertConfig = args.config
        // Only NOTIFICATION gets the custom layout; every other AlertType value takes the standard
        // alert.
        val dialog: AlertDialog = when (config.type) {
            AlertType.NOTIFICATION -> createNotificationDialog(config)
            else -> createAlertDialog(config)
        }
        // Back presses and outside touches cannot close the dialog, so none of the builder buttons
        // can be bypassed without an event being sent.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
