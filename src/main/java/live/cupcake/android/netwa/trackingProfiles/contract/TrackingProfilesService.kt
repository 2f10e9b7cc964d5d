/*
 * Declares the operations callers use on tracking profiles: observing, saving and refreshing them,
 * choosing a ringtone for one, deleting or enabling one, and reading which packages are to be
 * deleted. Several Boolean queries answer whether a given prompt should be shown. The checks
 * behind those prompts and the order of calls are left to the implementation.
 */
package live.cupcake.android.netwa.trackingProfiles.contract

import kotlinx.coroutines.flow.Flow
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

interface TrackingProfilesService {

    fun observeTrackingProfiles(): Flow<List<TrackingProfile>>

    suspend fun getRingtones(): List<Ringtone>

    suspend fun updateSelectedRingtone(trackingProfile: TrackingProfile, ringtone: Ringtone)

    suspend fun saveTrackingProfiles(list: List<TrackingProfile>)

    suspend fun shouldShowHowToStartPrompt(): Boolean

    suspend fun delete(trackingProfile: TrackingProfile)

    suspend fun getPackagesToDelete(): PackagesToDelete

    suspend fun setTrackingProfileEnabled(profile: TrackingProfile, enable: Boolean)

    suspend fun hasLocalTrackingProfiles(): Boolean

    suspend fun shouldShowWaitPrompt(): Boolean

    suspend fun shouldShowHowToDisablePushNotificationsPrompt(): Boolean

    suspend fun updateTrackingProfiles()

    suspend fun shouldShowHowToRemoveProfilePrompt(): Boolean
}
