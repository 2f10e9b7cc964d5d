package live.cupcake.android.netwa.revoke.data.remote

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import retrofit2.x.c
import retrofit2.x.d
import retrofit2.x.l_2

/**
 * Server endpoint that deletes everything tied to the caller on revoke.
 */
interface RevokeApi {
    @d
    @l_2("act/deleteAll")
    suspend fun deleteAll(@c map: Map<String, String>): BaseResponse
}
