/*
 * Declares a contract exposing a loading flag and a permission request trigger.
 */
package live.cupcake.android.netwa.core.auth.ui

import androidx.lifecycle.LiveData

interface AuthView {
    val loading2: LiveData<Boolean>
    fun requestPermissions()
}
