/*
 * Shared dialog button listener that dismisses the dialog whatever button was pressed.
 */
package live.cupcake.android.netwa.settings.ui

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
