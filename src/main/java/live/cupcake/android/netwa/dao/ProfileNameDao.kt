package live.cupcake.android.netwa.dao

/**
 * Renames a stored tracking profile.
 */
interface ProfileNameDao {
    suspend fun renameProfile(id: Long, name: String)
}
