package live.cupcake.android.netwa.input.local

/**
 * Sends the signed request fields to the server; the add calls return the new profile's pid.
 */
interface ProfileStore {
    suspend fun rename(profileId: Long, nickname: String, params: Map<String, String>)

    suspend fun addTelegramProfile(params: Map<String, String>): Long

    suspend fun addVkontakteProfile(params: Map<String, String>): Long

    suspend fun addWhatsAppProfile(params: Map<String, String>): Long
}
