/*
 * Resolves a ViewModel for a fragment through Koin, using a store owner that the caller supplies
 * through from.
 */
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ViewModelParams
import org.koin.android.viewmodel.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

fun <T : ViewModel> Fragment.getSharedViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier?,
    from: () -> ViewModelStoreOwner,
    parameters: (() -> DefinitionParameters)?
): T {
    // The fragment is the lifecycle owner. getKoin uses the fragment's own container if it is a
    // KoinComponent and the global one otherwise.
    return getKoin().getViewModel(
        ViewModelParams(clazz, this, qualifier, from, parameters)
    )
}
