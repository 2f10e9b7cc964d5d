/*
 * Base Application that, in onCreate, starts Sentry, then Koin with the modules a subclass
 * supplies, then replaces the process-wide uncaught exception handler. The crash handler gets its
 * ErrorReporter from Koin only when it first runs, so it works only after startKoin has finished.
 * Call order in onCreate matters for that reason.
 */
package live.cupcake.android.netwa.core

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import io.sentry.android.core.SentryAndroid
import kotlin.system.exitProcess
import live.cupcake.android.netwa.core.infrastructure.exception.ErrorActivity
import live.cupcake.android.utils.ErrorReporter
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

abstract class CoreApplication : MultiDexApplication() {

    /**
     * Lazy Koin lookup, resolved on first access inside the crash handler rather than at
     * construction.
     */
    private val errorHandler: ErrorReporter by inject()

    private fun initKoin() {
        startKoin {
            androidContext(this@CoreApplication)
            modules(modules)
        }
    }

    private fun initSentry() {
        SentryAndroid.init(this)
    }

    private fun setUpCrashHandler() {
        // Reports the throwable, opens ErrorActivity with the returned details, then ends the
        // process with status 0.
        Thread.setDefaultUncaughtExceptionHandler { _, throwable ->
            val exportedErrorDetails = errorHandler.captureException(throwable)
            startActivity(ErrorActivity.newIntent(this, exportedErrorDetails))
            exitProcess(0)
        }
    }

    override fun onCreate() {
        super.onCreate()

        initSentry()
        initKoin()
        setUpCrashHandler()
    }

    /**
     * Read in onCreate, after the subclass constructor has run, so a subclass may set it with a
     * plain property initializer.
     */
    abstract val modules: List<Module>

    companion object {
        // Runs once when the class is loaded, before any instance is created.
        init {
            /**
             * force use vector drawables
             */
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
