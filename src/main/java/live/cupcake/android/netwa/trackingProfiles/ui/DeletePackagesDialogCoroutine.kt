/*
 * Shows a yes/no dialog for the packages to delete and passes the user's answer back to the view
 * model. Confirming either requests permissions or uninstalls the packages. Declining and
 * cancelling both lead to the how-to-start prompt. The dialog's context comes from
 * viewModel.requireContext().
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.welrario.log.R
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete

internal class DeletePackagesDialogCoroutine(
    private val viewModel: TrackingProfilesViewModel,
    private val packagesToDelete: PackagesToDelete,
) {

    fun show() {
        with(AlertDialog.Builder(viewModel.requireContext())) {
            setTitle(R.string.tracking_profiles_packages_to_delete_title)
            setMessage(packagesToDelete.message)
            setPositiveButton(android.R.string.yes, ConfirmDeleteClickListener())
            setNegativeButton(android.R.string.no, DismissOnClickListener())
            setOnCancelListener(DismissOnCancelListener())
            create().show()
        }
    }

    inner class ConfirmDeleteClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // Permissions are requested only when both conditions hold. While the count is below
            // the maximum, uninstalling goes ahead even without permissions. For example, a count
            // of 3 with a maximum of 3 and missing permissions requests them with code 101.
            if (viewModel.uninstallHelper.currentCount() >= viewModel.uninstallHelper.maxCount() &&
                !viewModel.hasRequiredPermissions
            ) {
                viewModel.requestPermissions(TrackingProfilesViewModel.requiredPermissions, 101)
            } else {
                viewModel.uninstallPackages(packagesToDelete)
            }
        }
    }

    inner class DismissOnClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            viewModel.showHowToStartPrompt()
        }
    }

    inner class DismissOnCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            viewModel.showHowToStartPrompt()
        }
    }

}
