/*
 * Authenticates the device and sends signed requests to a backend. auth reads the stored user and
 * tags the error reporter with its identifier. It then exchanges signed parameters for a session,
 * saves that session and sends the package-name request. Each outgoing map is signed before its
 * "hash" entry is written.
 */
package live.cupcake.android.netwa.auth.domain

import live.cupcake.android.netwa.auth.domain.gateway.AuthGateway
import live.cupcake.android.netwa.auth.domain.gateway.AuthUseCase
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.session.model.Session
import live.cupcake.android.netwa.core.user.domain.model.User
import live.cupcake.android.netwa.user.storage.port.UserReader
import live.cupcake.android.utils.ErrorReporter

class AuthInteractor(
  private val authGateway: AuthGateway,
  private val securityDomain: Signer,
  private val userDomain: UserReader,
  private val sessionGateway: SessionStore,
  private val sentry: ErrorReporter,
) : AuthUseCase {
  override suspend fun registerPushToken(pushToken: String) {
    val params = sessionGateway.loadUserInfo()
    // The token is added before signing, so the signature is computed over it along with the
    // stored user info.
    params["pushToken"] = pushToken
    val hash = securityDomain.sign(params)
    params["hash"] = hash
    authGateway.submitRegistration(params)
  }

  override suspend fun auth() {
    val user = userDomain.read()
    sentry.identifierForVendor = user.identifierForVendor
    val session = auth(user)
    // The user id is known only once a session comes back, unlike the vendor identifier set before
    // the exchange.
    sentry.userId = session.userId
    sessionGateway.saveSession(session)
    // Runs after saveSession, so the user info it loads is read once the new session is stored.
    updatePackageName()
  }

  // Signs the device parameters and exchanges them for a session.
  private suspend fun auth(user: User): Session {
    val params = authGateway.createParams()
    params["identifierForVendor"] = user.identifierForVendor
    params["hash"] = securityDomain.sign(params)
    return authGateway.requestSession(params, user.identifierForVendor)
  }

  private suspend fun updatePackageName() {
    val params = sessionGateway.loadUserInfo()
    val hash = securityDomain.sign(params)
    params["hash"] = hash
    authGateway.submitPackageName(params)
  }
}
