package live.cupcake.android.netwa

import android.content.Context
import androidx.annotation.StringRes
import live.cupcake.android.netwa.core.CoreApplication
import live.cupcake.android.netwa.modules.ModuleRegistry
import org.koin.android.ext.android.get
import org.koin.core.module.Module
import retrofit2.Retrofit

class App : CoreApplication() {
    init {
        instance = this
    }

    /**
     * The dependency modules come from one registry, so adding a module does not change this
     * class.
     */
    override val modules: List<Module> = ModuleRegistry.modules

    /** The backend's base URL as the program's Retrofit has it (Koin property backend_base_url). */
    fun getBaseUrl(): String = get<Retrofit>().baseUrl().toString()

    /** The older version's classes (com.welrario.log) read the Application and its strings here. */
    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        @JvmStatic
        fun getString(context: Context, @StringRes id: Int): String = context.getString(id)
    }
}
