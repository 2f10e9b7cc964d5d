/*
 * Holds a license expiry time as a Long and a profile count.
 */
package live.cupcake.android.netwa.subscription.model

data class License(val expiresAt: Long, val profilesAmount: Int)
