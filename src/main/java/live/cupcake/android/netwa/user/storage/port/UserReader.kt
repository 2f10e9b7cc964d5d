package live.cupcake.android.netwa.user.storage.port

import live.cupcake.android.netwa.core.user.domain.model.User

/**
 * Read-only view of the stored user.
 */
interface UserReader {
    suspend fun read(): User
}
