/*
 * Room access to the tracking_profiles table. One query streams the whole table as a Flow, and
 * others read, update or delete single rows. saveProfiles wraps a full clear and reinsert in one
 * transaction.
 */
package live.cupcake.android.netwa.trackingProfiles.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingprofile.entity.TrackingProfileEntity

@Dao
interface TrackingProfileDao {

    /**
     * Emits the full table again after each committed write, including writes made through
     * saveProfiles.
     */
    @Query("SELECT * FROM tracking_profiles")
    fun observeProfiles(): Flow<List<TrackingProfileEntity>>

    @Query("SELECT * FROM tracking_profiles")
    suspend fun getAllProfiles(): List<TrackingProfileEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tracking_profiles WHERE id = :id")
    suspend fun getProfile(id: Long): TrackingProfileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfiles(vararg profiles: TrackingProfileEntity)

    @Query("DELETE FROM tracking_profiles")
    suspend fun deleteAll()

    // Replaces every stored profile with the given list
    @Transaction
    suspend fun saveProfiles(profiles: List<TrackingProfileEntity>) {
        // If the insert fails, the transaction rolls back and the old rows are kept.
        deleteAll()
        insertProfiles(*profiles.toTypedArray())
    }

    @Query("UPDATE tracking_profiles SET isPushNotificationEnabled = :isEnabled WHERE id = :id")
    suspend fun updatePushEnabled(id: Long, isEnabled: Boolean)

    @Query("DELETE FROM tracking_profiles WHERE id = :id")
    suspend fun deleteProfile(id: Long)
}
