/*
 * Implements the tracking-profile gateway by combining a remote API, a local DAO of entities and a
 * mapper that converts entities and responses to and from domain profiles. Local reads and writes
 * pass through the mapper in both directions, and the observed stream maps each list only when
 * something collects it. Deleting a profile and switching its push setting call the API first and
 * change the local row only after that call returns, so an exception thrown by the API leaves the
 * store unchanged. Ringtones are built from the Android context and the system ringtone manager.
 */
package live.cupcake.android.netwa.trackingProfiles.gateway

import android.content.Context
import android.media.RingtoneManager
import com.welrario.log.R
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileApi
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileDao
import live.cupcake.android.netwa.trackingprofile.entity.TrackingProfileEntity
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.PackagesInfoResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.TrackingProfileListResponse

class TrackingProfilesBoundGateway(
    private val api: TrackingProfileApi,
    private val converter: TrackingProfileMapper,
    private val context: Context,
    private val dao: TrackingProfileDao,
) : TrackingProfilesGateway {
    override fun observeTrackingProfiles(): Flow<List<TrackingProfile>> {
        return TrackingProfilesFlow(dao.observeProfiles())
    }

    /**
     * Builds the list in a fixed order: the system default notification sound, a vibration entry,
     * the sound bundled as a raw resource, then each notification sound on the device. Positions
     * where getRingtone returns null are skipped.
     */
    override suspend fun getRingtones(): List<Ringtone> {
        val ringtones = mutableListOf<Ringtone>()

        ringtones.add(
            Ringtone(
                title = context.getString(R.string.tracking_profiles_default),
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
            )
        )


        ringtones.add(
            Ringtone(
                title = context.getString(R.string.tracking_profiles_vibration),
                uri = ""
            )
        )


        ringtones.add(
            Ringtone(
                title = "\u200B Chech",
                uri = "android.resource://${context.packageName}/raw/chech"
            )
        )

        // Set the type before reading the cursor so that only notification sounds are listed. A
        // manager takes its type only before its first query, so each listing gets a new one.
        val ringtoneManager = RingtoneManager(context)
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION)
        val cursor = ringtoneManager.cursor
        // moveToNext advances before the row is read, so the first row handled is position 0, and
        // that position is the index the manager uses for getRingtone and getRingtoneUri.
        while (!cursor.isAfterLast && cursor.moveToNext()) {
            val index = cursor.position
            ringtoneManager.getRingtone(index)?.let {
                ringtones.add(
                    Ringtone(
                        title = it.getTitle(context),
                        uri = ringtoneManager.getRingtoneUri(index).toString()
                    )
                )
            }
        }
        cursor.close()

        return ringtones
    }

    override suspend fun getTrackingProfile(providerId: Long): TrackingProfile? {
        // A missing row yields null, and the mapper is not called.
        return dao.getProfile(providerId)?.let(converter::fromEntity)
    }

    override suspend fun saveTrackingProfiles(profiles: List<TrackingProfile>) {
        dao.saveProfiles(profiles.map(converter::toEntity))
    }

    override suspend fun deleteTrackingProfile(
        providerId: Long,
        baseParams: Map<String, String>
    ) {
        // The request carries only baseParams, not providerId; if it throws, deleteProfile is
        // never reached and the local row remains.
        api.deleteTrackingProfile(fields = baseParams)
        dao.deleteProfile(providerId)
    }

    override suspend fun insertTrackingProfiles(profiles: Array<TrackingProfile>) {
        // Maps to entities and spreads them into the DAO's vararg insert; an empty array still
        // makes the call, with no arguments.
        dao.insertProfiles(*profiles.map(converter::toEntity).toTypedArray())
    }


    // Maps each list of stored entities to domain profiles as it is emitted.
    @OptIn(InternalCoroutinesApi::class)
    private inner class TrackingProfilesFlow(
        private val upstream: Flow<List<TrackingProfileEntity>>,
    ) : Flow<List<TrackingProfile>> {

        /**
         * Each collect subscribes to the DAO flow again, so no mapping happens until a collector
         * arrives, and every emitted entity list is mapped whole before it is passed downstream.
         */
        override suspend fun collect(collector: FlowCollector<List<TrackingProfile>>) {
            upstream.collect(TrackingProfilesFlowCollector(collector))
        }

        inner class TrackingProfilesFlowCollector(
            private val downstream: FlowCollector<List<TrackingProfile>>,
        ) : FlowCollector<List<TrackingProfileEntity>> {
            override suspend fun emit(value: List<TrackingProfileEntity>) {
                downstream.emit(value.map(converter::fromEntity))
            }
        }
    }

    override suspend fun getRemoteTrackingProfiles(params: Map<String, String>): List<TrackingProfile> {
        val response: TrackingProfileListResponse = api.getFeed(fields = params)
        return converter.toTrackingProfiles(response)
    }

    override suspend fun getPackagesInfo(params: Map<String, String>): PackagesInfo {
        val response: PackagesInfoResponse = api.getPackagesInfo(fields = params)
        return converter.toPackageSummary(response)
    }

    override suspend fun clearTrackingProfiles() {
        return dao.deleteAll()
    }

    /**
     * Returns a non-null list, so callers using this class never see the nullable case.
     */
    override suspend fun getLocalTrackingProfiles(): List<TrackingProfile> {
        return dao.getAllProfiles().map(converter::fromEntity)
    }

    /**
     * Named params here but bound by position to baseParams. The API receives only that map, so
     * enable reaches the server only if params carries it; the local flag is written after the
     * request returns.
     */
    override suspend fun enablePush(providerId: Long, enable: Boolean, params: Map<String, String>) {
        api.updatePushSwitch(fields = params)
        dao.updatePushEnabled(providerId, enable)
    }
}
