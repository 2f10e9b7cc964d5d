/*
 * Turns a subscription expiration, given in Unix seconds, into display state and requests the
 * subscription from the server. A value of 0 means the subscription was never bought.
 * getSubscription needs a session already saved in the store, because it signs the store's
 * parameters and passes them to the updater.
 */
package live.cupcake.android.netwa.subscription.domain

import android.content.Context
import androidx.core.content.ContextCompat
import live.cupcake.android.netwa.core.R
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.subscription.api.SubscriptionService
import live.cupcake.android.netwa.subscription.api.SubscriptionUpdater
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.utils.preferences.core.Preference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionInteractor(
    private val subscriptionGateway: SubscriptionUpdater,
    private val sessionGateway: SessionStore,
    private val securityDomain: Signer,
    private val expirationDate: Preference<Long>,
    private val context: Context
) : SubscriptionService {

    /**
     * Integer division truncates the milliseconds, matching expirations stored in seconds.
     */
    private fun currentTimeSeconds() = System.currentTimeMillis() / 1000

    // Green only while at least one more day (86400 s) of subscription remains
    private fun colorForExpiration(expiration: Long) = when {
        expiration == 0L -> ContextCompat.getColor(context, R.color.milanoRed)
        // With expiration = now + 90000, the difference of 90000 gives green. With now + 3600, or
        // any past time, it gives red.
        expiration - currentTimeSeconds() >= 86400 -> ContextCompat.getColor(context, R.color.sushi)
        else -> ContextCompat.getColor(context, R.color.milanoRed)
    }

    /**
     * Date expects milliseconds, hence the multiplication. Formatting uses the device's default
     * time zone.
     */
    private fun formatExpirationDate(expiration: Long) = when {
        expiration == 0L -> context.getString(R.string.subscription_was_not_bought)
        else -> SimpleDateFormat(
            "dd.MM.yy HH:mm",
            Locale.ENGLISH
        ).format(Date(expiration * 1000))
    }

    /**
     * Only persists the expiration to the preference and returns nothing.
     */
    override suspend fun getSubscriptionInfo(expiration: Long) {
        expirationDate.set(expiration)
    }

    override suspend fun getSubscriptionStatus(expiration: Long) = SubscriptionStatus(
        expirationDate = formatExpirationDate(expiration),
        wasActivated = expiration != 0L,
        color = colorForExpiration(expiration)
    )

    override suspend fun getSubscription(): Subscription {
        val params = sessionGateway.loadUserInfo()
        // The signature covers the map before "hash" is added, so the signing must precede this
        // insertion.
        params["hash"] = securityDomain.sign(params)
        return subscriptionGateway.updateSubscription(params)
    }
}
