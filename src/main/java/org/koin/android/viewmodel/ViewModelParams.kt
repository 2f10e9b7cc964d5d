/*
 * Carries one ViewModel lookup as immutable values. The store owner and parameters are functions,
 * so they can be produced on demand, and either may be null.
 */
package org.koin.android.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val owner: LifecycleOwner,
    val qualifier: Qualifier?,
    val from: (() -> ViewModelStoreOwner)?,
    val parameters: (() -> DefinitionParameters)?
)
