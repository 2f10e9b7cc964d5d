/*
 * Backend port: createParams supplies a mutable base map that callers extend and sign before
 * passing to the submit or session calls.
 */
package live.cupcake.android.netwa.auth.domain.gateway

import live.cupcake.android.netwa.session.model.Session

interface AuthGateway {
  suspend fun submitRegistration(params: Map<String, String>)
  suspend fun submitPackageName(params: Map<String, String>)
  suspend fun requestSession(params: Map<String, String>, identifierForVendor: String): Session
  suspend fun createParams(): MutableMap<String, String>
}
