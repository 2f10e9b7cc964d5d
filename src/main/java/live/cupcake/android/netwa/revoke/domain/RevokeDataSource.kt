/*
 * Contract for sending revoke fields remotely and for clearing locally stored data.
 */
package live.cupcake.android.netwa.revoke.domain

interface RevokeDataSource {
    suspend fun submitRevoke(map: Map<String, String>)
    suspend fun clearLocalData()
}
