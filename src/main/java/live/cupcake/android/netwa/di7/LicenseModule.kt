/*
 * Builds a Koin module that provides LicenseVersionProvider. Loading the module runs
 * LicenseModuleDefinition, which declares the binding. When the binding is requested,
 * LicenseRepoDefinition resolves SessionInfo from the scope and wraps it in
 * LicenseVersionProviderImpl. SessionInfo therefore has to be declared in another loaded module.
 */
package live.cupcake.android.netwa.di7

import live.cupcake.android.netwa.core.info.provider.api.SessionInfo
import live.cupcake.android.netwa.di.data.LicenseVersionProviderImpl
import live.cupcake.android.netwa.di.domain.LicenseVersionProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

object LicenseModule {
    /**
     * Built once when LicenseModule is first accessed, so every read of getModule returns the same
     * Module instance.
     */
    private val module = module(moduleDeclaration = LicenseModuleDefinition)

    val getModule: Module
        get() = module

    private object LicenseModuleDefinition : (Module) -> Unit {
        override fun invoke(receiver: Module) {

            LicenseModuleDefinition.define(receiver)

        }


        fun define(receiver: Module) {
            // Registers LicenseVersionProviderImpl as a factory bound to LicenseVersionProvider
            var kind = Kind.Factory
            // No qualifier and no scope name are given, so consumers resolve it by type alone.
            var beanDefinition = BeanDefinition<LicenseVersionProvider>(
                null,
                null,
                LicenseVersionProvider::class
            )
            beanDefinition.definition = LicenseModule.LicenseRepoDefinition
            beanDefinition.kind = kind
            val it = beanDefinition
            // With override = false, a second declaration for the same type is not allowed to
            // replace this one.
            receiver.declareDefinition(it, Options(override = false))
        }
    }

    private object LicenseRepoDefinition : (Scope, DefinitionParameters) -> LicenseVersionProviderImpl {
        override fun invoke(receiver: Scope, it: DefinitionParameters): LicenseVersionProviderImpl {
            return LicenseRepoDefinition.define(receiver, it)
        }


        /**
         * The definition parameters are ignored, so values passed at injection time have no effect
         * on the result.
         */
        fun define(receiver: Scope, it: DefinitionParameters): LicenseVersionProviderImpl {

            // Resolved on each creation because the kind is Factory, so each provider gets
            // whatever SessionInfo the scope hands back at that moment.
            var it1 = receiver.get<SessionInfo>(
                SessionInfo::class,
                null,
                null
            )
            return LicenseVersionProviderImpl(it1)

        }
    }
}
