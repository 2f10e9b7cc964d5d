/*
 * Runs a startup screen that needs the storage permission before it authorizes, registers a push
 * token and then moves on to the next screen. c checks the permission and either calls initialize
 * or sets consentRequired so the UI can ask; a grant arriving in onRequestPermissionsResult also
 * calls initialize. initialize runs authorization, token registration and the license check in
 * order, then posts the license answer to navigationTrigger. The observer that E0 registers on
 * navigationTrigger (removed again in F0) picks the destination. Uncaught failures reach
 * ExceptionReporter, which records them and shows a dialog whose retry button calls initialize
 * again.
 */
package com.brinevex.brinevex.auth.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.brinevex.brinevex.auth.domain.boundary.AuthDomain
import com.brinevex.brinevex.databinding.AuthBinding
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.infrastructure.util.Sentry
import com.welrario.log.R
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class AuthViewModel : BaseViewModel<AuthBinding>(), ViewModelContract {

    companion object {
        /**
         * hasStoragePermissions requires every entry here to be granted, so adding a permission
         * blocks initialize until it is granted too.
         */
        private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override val layoutId: Int = R.layout.auth

    /**
     * Starts false and is set true only by c, when a permission is missing.
     */
    override val consentRequired: MutableLiveData<Boolean> = MutableLiveData(false)

    private val authDomain: AuthDomain by inject()

    private val args: AuthArgs by navArgs()

    private val sentry: Sentry by inject()

    /**
     * Has no initial value, so the observer does not fire until initialize posts the license
     * answer; postValue is used because the post happens inside a coroutine.
     */
    private val navigationTrigger: MutableLiveData<Boolean> = MutableLiveData()

    private val exceptionReporter = ExceptionReporter()

    override fun E0() {
        super.E0()

        // Tied to viewLifecycleOwner; setPopUpTo(root, false) clears the back stack above the root
        // destination but keeps root itself.
        navigationTrigger.observe(viewLifecycleOwner) { requireAgreement ->
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .setPopUpTo(R.id.root, false)
                .build()
            if (requireAgreement) {
                findNavController().navigate(
                    R.id.license_agreement,
                    null,
                    navOptions
                )
            } else {
                // Falls back to tracking_profiles when target() or its value is null, and forwards
                // this fragment's own arguments.
                findNavController().navigate(
                    args.target()?.value ?: R.id.tracking_profiles,
                    arguments,
                    navOptions
                )
            }
        }
    }

    override fun F0() {
        super.F0()

        navigationTrigger.removeObservers(viewLifecycleOwner)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first result is read because the array holds one permission; a denial or an
            // empty result (a cancelled request) leaves consentRequired true and does nothing.
            101 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize()
            }
        }
    }

    override fun openSupport() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://helpdesk.example/AndroidSupport")))
    }

    override fun requestStoragePermission() {
        // The request code 101 must match the branch in onRequestPermissionsResult, or a grant
        // never triggers initialize.
        requestPermissions(storagePermissions, 101)
    }

    override fun c(bundle: Bundle?) {
        super.c(bundle)

        if (hasStoragePermissions()) {
            initialize()
        } else {
            consentRequired.value = true
        }
    }

    private fun initialize() {
        // Exceptions that escape this block go to exceptionReporter, and in that case no
        // navigation value is posted.
        fragmentScope.launch(exceptionReporter) {
            showLoadingWhile {
                authDomain.authorize()
                registerPushToken()
                navigationTrigger.postValue(authDomain.needsLicenseAgreement())
            }
        }
    }

    /**
     * Token failures are passed to r.a.a.b and swallowed, so they never stop the license check or
     * navigation; Tasks.await blocks the calling thread until the instance ID task finishes.
     */
    private suspend fun registerPushToken() {
        try {
            val token = Tasks.await(FirebaseInstanceId.getInstance().instanceId).token
            authDomain.sendPushToken(token)
        } catch (t: Throwable) {
            r.a.a.b(t)
        }
    }

    private fun hasStoragePermissions(): Boolean {
        return storagePermissions.all {
            ContextCompat.checkSelfPermission(
                R0(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun showError(
        t: Throwable,
        code: String
    ) {
        // Shows nothing when the fragment has no activity.
        activity?.let { context ->
            // A failed TLS handshake is reported as a wrong device date
            if (t is SSLHandshakeException) {
                showDateSettingsDialog(context)
            } else {
                // For example, an UnknownHostException is an IOException and gets the network
                // title and message, while an IllegalStateException gets the generic ones.
                val title = if (t is IOException) {
                    R.string.splash_network_error_title
                } else {
                    R.string.splash_error_title
                }
                val message = if (t is IOException) {
                    R.string.splash_network_error_message
                } else {
                    R.string.splash_error_message
                }
                showErrorDialog(context, title, message, code)
            }
        }
    }

    private fun showErrorDialog(
        context: Context,
        title: Int,
        message: Int,
        code: String
    ) {
        // The dialog cannot be dismissed, so the user's only way out is retry, which reruns the
        // whole initialize sequence, authorize included; the capture code is added on its own line
        // after the message.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage("${b(message)}\nID: $code")
            .setCancelable(false)
            .setPositiveButton(R.string.splash_try_again) { _, _ -> initialize() }
            .create()
            .show()
    }

    private fun showDateSettingsDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.splash_error_title)
            .setMessage(R.string.splash_error_date)
            .setCancelable(false)
            .setPositiveButton(R.string.splash_correct) { _, _ ->
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            }
            .create()
            .show()
    }

    /**
     * Registering under the CoroutineExceptionHandler key lets launch pick this object up as the
     * scope's handler.
     */
    private inner class ExceptionReporter : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val code = sentry.capture(exception, i.b.n.b.a.WARNING)
            // The handler can run off the main thread, so the dialog is launched on Main in
            // viewScope.
            viewScope.launch(Dispatchers.Main) {
                showError(exception, code)
            }
        }
    }
}
