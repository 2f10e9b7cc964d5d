package live.cupcake.android.netwa.input.gateway

import live.cupcake.android.netwa.dao.ProfileApi
import live.cupcake.android.netwa.dao.ProfileNameDao
import live.cupcake.android.netwa.input.local.ProfileStore

/**
 * The server is asked first, so a refused request leaves the stored name as it was.
 */
class InputBoundGateway(
    private val api: ProfileApi,
    private val dao: ProfileNameDao
) : ProfileStore {

    override suspend fun rename(profileId: Long, nickname: String, params: Map<String, String>) {
        api.addNickname(params)
        dao.renameProfile(profileId, nickname)
    }

    override suspend fun addTelegramProfile(params: Map<String, String>): Long =
        checkNotNull(api.addTelegramProfile(params).id)

    override suspend fun addVkontakteProfile(params: Map<String, String>): Long =
        checkNotNull(api.addVkontakteProfile(params).id)

    override suspend fun addWhatsAppProfile(params: Map<String, String>): Long =
        checkNotNull(api.addWhatsAppProfile(params).id)
}
