/*
 * Suspending storage port for one User: read may yield null, and write persists the user.
 */
package live.cupcake.android.netwa.user.storage.port

import live.cupcake.android.netwa.core.user.domain.model.User

interface UserStorage {
    suspend fun read(): User?
    suspend fun write(user: User)
}
