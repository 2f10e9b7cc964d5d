/*
 * Holds a Koin module that registers ExceptionViewModel as a view model and AlertMapper as a
 * factory, so each injection builds a new AlertMapper. The module is created once with the object
 * and exposed through getModule.
 */
package live.cupcake.android.netwa.di

import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.netwa.exception.mapper.AlertMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DependencyModule {
    private val module = module {
        viewModel { ExceptionViewModel() }
        factory {
            // A String definition named "support_link_qualifier" has to be in the Koin graph,
            // otherwise resolving AlertMapper throws.
            AlertMapper(
                context = get(),
                supportLink = get(named("support_link_qualifier"))
            )
        }
    }

    fun getModule() = module
}
