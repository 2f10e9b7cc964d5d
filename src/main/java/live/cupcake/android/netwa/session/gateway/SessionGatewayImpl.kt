/*
 * Holds the current Session in memory and turns it into request parameters, together with build
 * info and the localized locale string. saveSession must run before loadUserInfo.
 */
package live.cupcake.android.netwa.session.gateway

import android.content.Context
import live.cupcake.android.netwa.core.R
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.session.model.Session
import live.cupcake.android.utils.BuildInfo
import java.util.UUID

class SessionGatewayImpl(
    private val context: Context,
    private val buildInfo: BuildInfo
) : SessionStore {
    /**
     * Unset until saveSession runs.
     */
    override lateinit var session: Session

    override fun saveSession(session: Session) {
        this.session = session
    }

    override suspend fun loadUserInfo(): MutableMap<String, String> {
        // Checked explicitly so the error carries a clear message instead of the lateinit access
        // error.
        if (!::session.isInitialized) {
            throw RuntimeException("Init SessionGateway.session first")
        }
        return mutableMapOf<String, String>(
            "version" to buildInfo.versionName,
            "fingerprint" to UUID.randomUUID().toString(),
            "buildType" to buildInfo.deviceModel,
            "lang" to context.resources.getString(R.string.locale),
            "packageName" to buildInfo.appId
        ).apply {
            // Session values are added to a new mutable map on each call, so callers can add keys
            // freely.
            put(
                "uhash", session.hash
            )
            put("identifierForVendor", session.identifierForVendor)
            put("userId", session.userId)
        }
    }
}
