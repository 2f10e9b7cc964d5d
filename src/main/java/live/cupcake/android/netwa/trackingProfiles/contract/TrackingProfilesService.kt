package live.cupcake.android.netwa.trackingProfiles.contract

import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

/**
 * Domain-facing operations on tracking profiles, built on the gateway's local store and remote
 * API.
 */
interface TrackingProfilesService {

    fun observeTrackingProfiles(): Flow<List<TrackingProfile>>

    suspend fun getRingtones(): List<Ringtone>

    suspend fun assignRingtone(trackingProfile: TrackingProfile, ringtone: Ringtone)

    suspend fun saveTrackingProfiles(list: List<TrackingProfile>)

    suspend fun isPushEnabled(): Boolean

    suspend fun addTrackingProfile(profile: TrackingProfile)

    /**
     * Returns the packages chosen for deletion, not a single tracking profile.
     */
    suspend fun getSelectedProfile(): PackagesToDelete

    suspend fun setTrackingProfileEnabled(profile: TrackingProfile, enable: Boolean)

    suspend fun hasLocalTrackingProfiles(): Boolean

    suspend fun hasPushPermission(): Boolean

    suspend fun isFirstLaunch(): Boolean

    suspend fun resetTrackingProfiles()

    /**
     * Callers check this before acting on profiles; its exact conditions are set by the
     * implementation.
     */
    suspend fun isReady(): Boolean
}
