/*
 * Defines the subscription operations the app calls. They cover turning errors into alert text,
 * restoring purchases with a Google account, one-time prompt tracking, a debug toggle, checking
 * whether an intent resolves, and subscription lookups. The last three lookups appear again on
 * SubscriptionService, which the interactor delegates to.
 */
package live.cupcake.android.netwa.purchase.repository

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.netwa.core.subscription.domain.model.exception.SubscriptionExceptionAlertConfig
import live.cupcake.android.netwa.purchase.model.PurchaseLicense

interface SubscriptionPort {
    suspend fun toSubscriptionError(e: Throwable): SubscriptionExceptionAlertConfig
    suspend fun restorePurchases(account: GoogleSignInAccount): PurchaseLicense
    suspend fun getAndMarkPromptShown(): Boolean
    fun setDebugMode(debug: Boolean)
    fun isDebugMode(): Boolean
    suspend fun hasActivityFor(intent: Intent?): Boolean

    // Info retrieval
    suspend fun getSubscriptionInfo(chatId: Long)
    suspend fun getSubscriptionStatus(chatId: Long): SubscriptionStatus
    suspend fun getSubscription(): Subscription
}
