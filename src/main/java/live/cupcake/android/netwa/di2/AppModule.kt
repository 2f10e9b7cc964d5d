/*
 * Declares the Koin graph for networking and shared utilities. Resolving Retrofit pulls in the
 * single OkHttpClient, which in turn builds the logging and error interceptors. Singles are
 * created once per container on first request, and factories create a new instance on each get.
 * The backend URL and the probe host and port are read from Koin properties, with these literals
 * as fallbacks.
 */
package live.cupcake.android.netwa.di2

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import live.cupcake.android.netwa.feedback.FeedbackViewModel
import live.cupcake.android.netwa.interceptor.ErrorInterceptor
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.CoroutineContexts
import live.cupcake.android.utils.DefaultCoroutineContexts
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.InternetChecker
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppModule {

    /**
     * Retrofit needs a base URL that ends in a slash, and relative endpoint paths resolve under
     * it.
     */
    private const val BASE_URL = "https://api.backend.example/api/v1.3.5/"

    val module: Module = org.koin.dsl.module {

        single {
            Retrofit.Builder()
                .baseUrl(getProperty("backend_base_url", BASE_URL))
                .client(get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        single {
            // OkHttp runs interceptors in the order they are added, so the logger wraps
            // ErrorInterceptor and sees its outcome.
            OkHttpClient.Builder()
                .addInterceptor(get<HttpLoggingInterceptor>())
                .addInterceptor(get<ErrorInterceptor>())
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        }
        // In debuggable builds, BODY level logs full request and response bodies, headers included.
        factory {
            HttpLoggingInterceptor().apply {
                level = if (get<BuildInfo>().isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }
        }

        factory { ErrorInterceptor(get(), get()) }
        single { Gson() }

        single { ErrorReporter(get()) }

        viewModel { FeedbackViewModel() }

        /** utils */

        single<CoroutineContexts> { DefaultCoroutineContexts() }

        single(named("min_loading_duration")) { 1000 }

        // The probe's address is a Koin property, so a run can point it at this machine.
        single { InternetChecker(get(), getProperty("internet_checker_host", "8.8.8.8"), getProperty("internet_checker_port", 53)) }

        // This is a Long while min_loading_duration is an Int, so consumers must ask for the
        // matching type.
        single(named("DELAY_BEFORE_PROMPT")) { 1000L }
    }

}
