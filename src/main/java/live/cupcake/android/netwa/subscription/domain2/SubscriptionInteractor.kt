/*
 * Implements the subscription port by restoring purchases through the gateway and passing lookups
 * to a wrapped service. A restore loads the stored user info, adds the Google ID token, signs the
 * map, attaches the signature and sends the request. The returned license's expiry is then saved
 * to a preference. Request failures are reduced to a PurchaseRestoreException, which
 * toSubscriptionError later turns into an alert title and message. An in-memory debug flag makes
 * the next restore fail on purpose.
 */
package live.cupcake.android.netwa.subscription.domain2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.welrario.log.R
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.subscription.api.SubscriptionService
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionWrapper
import live.cupcake.android.netwa.core.subscription.domain.model.exception.PurchaseRestoreException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.purchase.repository.RestoreGateway
import live.cupcake.android.netwa.purchase.repository.SubscriptionPort
import live.cupcake.android.netwa.purchase.model.PurchaseLicense
import live.cupcake.android.utils.preferences.core.Preference
import retrofit2.HttpException

/**
 * App-level subscription orchestrator.
 *
 * Combines: subscription gateway/restore + prompt tracking + security signing + info lookups.
 */
class SubscriptionInteractor(
    private val subscriptionGateway: RestoreGateway,
    private val wasSubscriptionPromptShown: Preference<Boolean>,
    private val sessionGateway: SessionStore,
    private val securityDomain: Signer,
    private val expirationDate: Preference<Long>,
    private val gson: Gson,
    private val context: Context,
    // Retrieval methods delegate to SubscriptionService
    private val subscriptionDomain: SubscriptionService
) : SubscriptionPort, SubscriptionService by subscriptionDomain {

    /**
     * Held only in memory, so it starts false for each new instance, and restorePurchases clears
     * it after one use.
     */
    private var debugMode = false

    override suspend fun toSubscriptionError(e: Throwable): SubscriptionExceptionAlertConfig {
        // Netwa-flagged restore errors keep their own text. Unflagged ones, from network failures
        // or responses that could not be parsed, get the generic connection strings. Any other
        // throwable is rethrown as a RuntimeException, so only these two types produce an alert
        // config.
        return when (e) {
            is SubscriptionException -> SubscriptionExceptionAlertConfig(e.title, e.message)
            is PurchaseRestoreException -> {
                if (e.isNetwaException) {
                    SubscriptionExceptionAlertConfig(e.title, e.message)
                } else {
                    SubscriptionExceptionAlertConfig(
                        context.getString(R.string.subscription_error_connection_title),
                        context.getString(R.string.subscription_error_connection_message)
                    )
                }
            }
            else -> throw RuntimeException("Unknown subscription error")
        }
    }

    override suspend fun restorePurchases(account: GoogleSignInAccount): PurchaseLicense {
        if (isDebugMode()) {
            // The flag is cleared before throwing, so only the next restore fails. The exception
            // is flagged true so toSubscriptionError shows its debug text.
            setDebugMode(false)
            throw PurchaseRestoreException("Debug exception", "This exception was thrown using debug console", true)
        }
        val license = restorePurchase(account)
        // The expiry is stored only after a successful request, so a failed restore leaves the
        // previous value in place.
        expirationDate.set(license.expiresAt)
        return license
    }

    override suspend fun getAndMarkPromptShown(): Boolean {
        // Reads, then marks as shown. The first call returns true, and later calls return false as
        // long as the preference stays set.
        val shouldShow = !wasSubscriptionPromptShown.get()
        wasSubscriptionPromptShown.set(true)
        return shouldShow
    }

    override fun setDebugMode(debug: Boolean) { debugMode = debug }
    override fun isDebugMode(): Boolean { return debugMode }

    override suspend fun hasActivityFor(intent: Intent?): Boolean {
        // A null intent short-circuits to false without querying the package manager. Otherwise
        // the result is true when at least one activity matches with MATCH_DEFAULT_ONLY.
        return intent != null && context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /**
     * Loads the stored user info, adds the account token under "jwt" (empty string when the account
     * has no ID token), signs that map, then adds the signature under "hash" after signing so it is
     * not part of its own input.
     */
    private suspend fun restorePurchase(account: GoogleSignInAccount): PurchaseLicense {
        val credentials = sessionGateway.loadUserInfo()
        credentials["jwt"] = account.idToken ?: ""
        val hash = securityDomain.sign(credentials)
        credentials["hash"] = hash
        return try {
            subscriptionGateway.restorePurchaseRequest(credentials)
        } catch (e: Throwable) {
            throw toRestoreException(e)
        }
    }

    private fun toRestoreException(e: Throwable): Exception {
        return if (e is HttpException) {
            try {
                // Parses the HTTP status message as ExceptionWrapper JSON. If that holds a netwa
                // error, its title and message are kept, with nulls turned into empty strings, and
                // the flag is set to true.
                val error = gson.fromJson(e.message(), ExceptionWrapper::class.java)
                error.netwaException?.let {
                    PurchaseRestoreException(it.title ?: "", it.message ?: "", true)
                } ?: PurchaseRestoreException("", "", false)
            } catch (ignored: Throwable) {
                // Parse failures and non-HTTP errors both end up as an unflagged exception with
                // empty text, which toSubscriptionError shows as a connection error.
                PurchaseRestoreException("", "", false)
            }
        } else {
            PurchaseRestoreException("", "", false)
        }
    }
}
