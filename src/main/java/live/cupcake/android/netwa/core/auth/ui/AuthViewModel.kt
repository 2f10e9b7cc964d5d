/*
 * Runs the startup authentication screen as a fragment: it checks storage permission,
 * authenticates, registers a push token and then picks the next screen. Failures pass through one
 * exception handler that reports them and shows retryable dialogs. Results are posted to
 * authResult, which the observer added in onStart turns into navigation and onStop detaches. If
 * permission is missing at creation, authentication waits for a granted permission result.
 */
package live.cupcake.android.netwa.core.auth.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import io.sentry.core.SentryLevel
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.R
import live.cupcake.android.netwa.core.AnimIds
import live.cupcake.android.netwa.core.LayoutIds
import live.cupcake.android.netwa.core.StringIds
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.auth.databinding.AuthButtonBinding
import live.cupcake.android.netwa.auth.domain.gateway.AuthUseCase
import live.cupcake.android.netwa.license.port.LicenseAgreementRepository
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.NullableInt
import org.koin.android.ext.android.inject
import timber.log.Timber

class AuthViewModel : BaseExceptionFragment<AuthButtonBinding>(), AuthView {

    override val layoutId = LayoutIds.auth
    private val loading = MutableLiveData(false)
    override val loading2
        get() = loading

    private val authService: AuthUseCase by inject()
    private val utils: ErrorReporter by inject()
    private val licenseAgreements: LicenseAgreementRepository by inject()
    /**
     * Holds no value until authenticate posts one, so the onStart observer fires only after a
     * completed run.
     */
    private val authResult = MutableLiveData<Boolean>()

    /**
     * Reports the failure at WARNING level, then launches a separate coroutine to show the dialog
     * with the ID returned by captureException.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val id = utils.captureException(exception, SentryLevel.WARNING)
                scope.launch(coroutineContexts.job) {
                    showError(exception, id)
                }
            }
        }

    private fun authenticate() {
        scope.launch(exceptionHandler) {
            executeWithProgress {
                // If auth throws, the later steps are skipped and exceptionHandler shows the
                // error, so no navigation happens.
                authService.auth()
                // Runs before the result is posted, and its own failures are swallowed, so
                // navigation still follows. A record with acceptedVersion 2 and version 3 posts
                // true; equal versions or no record post false.
                registerPushToken()
                // postValue is used because this block may run off the main thread; observers in
                // onStart turn it into navigation: true routes to the licence agreement, which the
                // user has not accepted in its current version.
                authResult.postValue(licenseAgreements.getLicenseAgreement()?.let { it.acceptedVersion != it.version } == true)
            }
        }
    }

    private fun showError(e: Throwable, sentryId: String?) {
        // Nothing is shown when there is no activity. SSLHandshakeException is itself an
        // IOException, so it is tested first to get the date dialog instead of the network one.
        activity?.let { ctx ->
            when (e) {
                is SSLHandshakeException -> showDateError(ctx)
                is IOException -> showErrorDialog(ctx, StringIds.splash_network_error_title, StringIds.splash_network_error_message, sentryId)
                else -> showErrorDialog(ctx, StringIds.splash_error_title, StringIds.splash_error_message, sentryId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without permission, loading is raised and authentication waits for a granted permission
        // result.
        if (hasStoragePermissions()) {
            authenticate()
        } else {
            loading2.value = true
        }
    }

    internal suspend fun registerPushToken() {
        try {
            val instanceId = FirebaseInstanceId.getInstance()
            // Tasks.await blocks the calling thread until the task completes; any failure is
            // logged and not rethrown.
            val token = Tasks.await(instanceId.instanceId).token
            authService.registerPushToken(token)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    override fun requestPermissions() {
        requestPermissions(storagePermissions, PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, matching the single permission requested; a denial
            // starts nothing and leaves loading true.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                authenticate()
            }
        }
    }

    private fun hasStoragePermissions(): Boolean {
        // True only if every listed permission is granted; an empty list would count as granted.
        return storagePermissions.all { permission ->
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun showDateError(context: Context) {
        // Non-cancelable; its only button opens the system date settings and does not retry
        // authentication.
        AlertDialog.Builder(context)
            .setTitle(StringIds.splash_error_title)
            .setMessage(StringIds.splash_error_date)
            .setCancelable(false)
            .setPositiveButton(StringIds.splash_correct) { _, _ ->
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
            .create().show()
    }

    private fun showErrorDialog(context: Context, title: Int, message: Int, sentryId: String?) {
        // Non-cancelable, so the only way out is the retry button, which reruns authenticate; a
        // null report ID appears as the text null.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(getString(message) + "\nID: ${sentryId}")
            .setCancelable(false)
            .setPositiveButton(StringIds.splash_try_again) { _, _ ->
                authenticate()
            }
            .create().show()
    }

    override fun onStart() {
        super.onStart()
        // Once authenticated, navigate to the destination passed in the arguments
        authResult.observe(viewLifecycleOwner, { needsLicenseAgreement ->
            val action = NavOptions.Builder()
                .setEnterAnim(AnimIds.nav_default_enter_anim)
                .setExitAnim(AnimIds.nav_default_exit_anim)
                .setPopEnterAnim(AnimIds.nav_default_pop_enter_anim)
                .setPopExitAnim(AnimIds.nav_default_pop_exit_anim)
                .apply {
                    // Pops up to and including this screen, so Back from the next screen does not
                    // return here.
                    findNavController().currentDestination?.let {
                        setPopUpTo(it.id, true)
                    }
                }.build()
            // Read even when routing to the licence agreement, so a missing argument throws in
            // either case.
            val destination = arguments?.getParcelable<NullableInt>("destination")?.value
                ?: throw RuntimeException("Required \"value\" is missing")
            val navController = findNavController()
            navController.navigate(if (needsLicenseAgreement) R.id.license_agreement else destination, arguments, action)
        })
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the observe call in onStart so that each start adds exactly one observer.
        authResult.removeObservers(viewLifecycleOwner)
    }

    companion object {
        /**
         * The only permission checked and requested; the request code is matched in
         * onRequestPermissionsResult.
         */
        private val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        private const val PERMISSION_REQUEST_CODE = 101
    }
}
