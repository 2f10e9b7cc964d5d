/*
 * Backs the revoke data source: one call posts the given fields to the remote delete-all endpoint,
 * and the other asks the local database to clear all its tables.
 */
package live.cupcake.android.netwa.revoke.data

import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.revoke.data.remote.RevokeApi
import live.cupcake.android.netwa.revoke.domain.RevokeDataSource

class RevokeDataSourceImpl(
    private val api: RevokeApi,
    private val dataBase: DataBase
) : RevokeDataSource {

    override suspend fun submitRevoke(map: Map<String, String>) {
        api.deleteAll(map)
    }

    override suspend fun clearLocalData() {
        dataBase.clearAllTables()
    }
}
