package live.cupcake.android.netwa.input.local

/**
 * Adds a messenger profile to the tracked ones, or names one; each returns the profile's pid.
 */
interface ProfileDao {
    suspend fun rename(profileId: Long, nickname: String): Long

    suspend fun addTelegramProfile(profileId: String): Long

    suspend fun addVkontakteProfile(profileId: String): Long

    suspend fun addWhatsAppProfile(profileId: String): Long

    /**
     * True once only: whether the copy-number prompt is still to be shown.
     */
    suspend fun hasProfile(): Boolean
}
