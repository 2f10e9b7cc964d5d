/*
 * Dismisses the clicked dialog; used for cancel on the purchase warning.
 */
package com.brinevex.brinevex.subscription.ui

import android.content.DialogInterface

internal object WarningDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
