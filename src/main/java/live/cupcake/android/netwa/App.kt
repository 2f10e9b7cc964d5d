package live.cupcake.android.netwa

import live.cupcake.android.netwa.core.CoreApplication
import live.cupcake.android.netwa.modules.ModuleRegistry
import org.koin.core.module.Module

class App : CoreApplication() {
    /**
     * The dependency modules come from one registry, so adding a module does not change this
     * class.
     */
    override val modules: List<Module> = ModuleRegistry.modules
}
