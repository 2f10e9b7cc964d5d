/*
 * Maps an AuthResponse into the Session model, attaching the vendor identifier supplied by the
 * caller.
 */
package live.cupcake.android.netwa.auth.gateway

import live.cupcake.android.netwa.core.auth.gateway.dto.AuthResponse
import live.cupcake.android.netwa.session.model.Session

class AuthResponseConverter {

    fun convert(response: AuthResponse, identifierForVendor: String): Session {
        // A null userId or uhash becomes an empty string, so Session gets no nulls here; a
        // non-null userId is rendered with toString, e.g. 42 becomes "42".
        return Session(
            userId = (response.userId ?: "").toString(),
            identifierForVendor = identifierForVendor,
            hash = response.uhash.orEmpty()
        )
    }
}
