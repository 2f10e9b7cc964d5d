/*
 * Dismisses the clicked dialog; used for OK on the subscription error dialog.
 */
package com.brinevex.brinevex.subscription.ui

import android.content.DialogInterface

internal object ErrorDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
