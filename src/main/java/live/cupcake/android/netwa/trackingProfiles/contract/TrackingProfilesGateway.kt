/*
 * Declares the storage and network contract for tracking profiles: a live stream and one-shot
 * reads of stored profiles, saving, inserting and clearing them, remote fetches of profiles and
 * package info driven by string parameter maps, and the notification sounds on offer.
 */
package live.cupcake.android.netwa.trackingProfiles.contract

import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

interface TrackingProfilesGateway {

    fun observeTrackingProfiles(): Flow<List<TrackingProfile>>

    suspend fun getRingtones(): List<Ringtone>

    suspend fun getTrackingProfile(providerId: Long): TrackingProfile?

    suspend fun saveTrackingProfiles(profiles: List<TrackingProfile>)

    suspend fun deleteTrackingProfile(providerId: Long, baseParams: Map<String, String>): Unit

    suspend fun insertTrackingProfiles(profiles: Array<TrackingProfile>)


    suspend fun getRemoteTrackingProfiles(params: Map<String, String>): List<TrackingProfile>

    suspend fun getPackagesInfo(params: Map<String, String>): PackagesInfo

    suspend fun clearTrackingProfiles()

    /**
     * Nullable in this contract, though the bound implementation returns a non-null list.
     */
    suspend fun getLocalTrackingProfiles(): List<TrackingProfile>?

    suspend fun enablePush(
        providerId: Long,
        enable: Boolean,
        baseParams: Map<String, String>
    )
}
