/*
 * Tells Koin how to build a UserReader: a new UserInteractor for each lookup, backed by a
 * FileUserStorage that writes to one shared settings file.
 */
package live.cupcake.android.netwa.settings.di

import android.os.Environment

import java.io.File

import live.cupcake.android.netwa.core.user.domain.UserInteractor
import live.cupcake.android.netwa.user.storage.port.UserReader
import live.cupcake.android.netwa.user.storage.port.UserStorage
import live.cupcake.android.netwa.user.storage.impl.FileUserStorage
import live.cupcake.android.netwa.user.storage.impl.UserConverter

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Dependency Injection for Settings module.
 */
object SettingsModule {

    private val module: Module = module {
        // Each lookup makes a new UserInteractor, so the user it caches lives only as long as that
        // instance.
        factory<UserReader> {
            UserInteractor(get(), get(), get())
        }

        factory<UserStorage> {
            FileUserStorage(get(), get(), get(named("settings file")))
        }

        factory {
            UserConverter()
        }
        // Single, so every FileUserStorage gets the same File, and this qualifier must match the
        // named lookup above.
        single(named("settings file")) {
            File("${Environment.getExternalStorageDirectory().canonicalPath}${File.separator}netwa_settings_file.json")
        }
    }

    fun getModule(): Module = module
}
