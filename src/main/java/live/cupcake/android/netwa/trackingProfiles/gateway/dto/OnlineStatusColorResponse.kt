/*
 * Carries a color as four separate nullable string channels rather than a single numeric value.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway.dto

import androidx.annotation.Keep

@Keep
class OnlineStatusColorResponse(val alpha: String?, val red: String?, val blue: String?, val green: String?)
