/*
 * Creates an AutoClearedValue of type T tied to this fragment.
 */
package live.cupcake.android.utils

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
