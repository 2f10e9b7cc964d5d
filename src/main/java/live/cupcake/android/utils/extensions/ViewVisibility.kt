/*
 * Small View and Float extensions: show and hide set the visibility, and dpToPx calls Dimens.
 */
package live.cupcake.android.utils.extensions

import android.view.View
import live.cupcake.android.utils.display.Dimens

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE, so the hidden view takes no room in its layout.
 */
fun View.hide() {
    visibility = View.GONE
}

fun Float.dpToPx(): Float = Dimens.dp(this)
