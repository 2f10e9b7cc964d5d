/*
 * Keeps the user's tracking profiles ordered and in step with the server and with Android
 * notification channels, and picks installed packages to suggest for removal. Each server request
 * starts from the stored user info, is signed by Signer, and the signature is added under "hash"
 * before the gateway call. updateTrackingProfiles loads the local and remote lists together,
 * merges them so local ringtone and position win, syncs channels, renumbers positions and saves
 * the result. Notification channel calls run only on API 26 and above. The one-time prompt checks
 * all go through consumeFlag.
 */
package live.cupcake.android.netwa.trackingprofiles

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import com.welrario.log.R
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import live.cupcake.android.netwa.di.gateway.PushNotificationGateway
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesInfo
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.preferences.core.Preference

class TrackingProfilesInteractor(
	private val trackingProfilesGateway: TrackingProfilesGateway,
	private val sessionGateway: SessionStore,
	private val securityDomain: Signer,
	private val context: Context,
	private val pushNotificationGateway: PushNotificationGateway,
	private val wasHowToStartPromptShown: Preference<Boolean>,
	private val wasHowToDisablePushNotificationsPromptShown: Preference<Boolean>,
	private val wasHowToRemoveProfilePromptShown: Preference<Boolean>,
	private val wasWaitPromptShown: Preference<Boolean>,
	private val shouldShowProfileWasAddedPrompts: Preference<Boolean>,
	private val buildInfo: BuildInfo
) : TrackingProfilesService {

	/**
	 * Wraps the gateway stream so each list it emits reaches the collector sorted by ascending
	 * position.
	 */
	override fun observeTrackingProfiles(): Flow<List<TrackingProfile>> {
		return SortedProfilesFlow(trackingProfilesGateway.observeTrackingProfiles())
	}

	override suspend fun getRingtones(): List<Ringtone> {
		return trackingProfilesGateway.getRingtones()
	}

	@SuppressLint("NewApi")
	override suspend fun updateSelectedRingtone(trackingProfile: TrackingProfile, ringtone: Ringtone) {
		// Returns early when the ringtone is unchanged, so no channel update and no write happen.
		if (trackingProfile.ringtone == ringtone) {
			return
		}

		// Below API 26 no channel sound is set, so the saved profile gets an empty channel id.
		var channelId = ""
		if (buildInfo.sdkVersion >= 26) {
			// The gateway returns the channel id to store, which may differ from the old one; a
			// null result is stored as an empty string.
			channelId = pushNotificationGateway.updateChannelSound(
				trackingProfile.notificationChannelId,
				ringtone.uri
			) ?: ""
		}

		val profile = trackingProfile.copy(
			ringtone = ringtone,
			notificationChannelId = channelId
		)

		trackingProfilesGateway.insertTrackingProfiles(arrayOf(profile))
	}

	override suspend fun saveTrackingProfiles(trackingProfiles: List<TrackingProfile>) {
		// Renumbers positions from list order, so [A, B, C] is saved with positions 0, 1 and 2
		// whatever they held before.
		val profiles = trackingProfiles.mapIndexed { index, profile ->
			profile.copy(position = index)
		}
		trackingProfilesGateway.insertTrackingProfiles(profiles.toTypedArray())
	}

	override suspend fun shouldShowHowToStartPrompt(): Boolean {
		return consumeFlag(wasHowToStartPromptShown)
	}

	@SuppressLint("NewApi")
	override suspend fun delete(trackingProfile: TrackingProfile) {
		val data = sessionGateway.loadUserInfo()
		// The profile id is added before signing so the signature covers it.
		data["pid"] = trackingProfile.id.toString()
		val hash = securityDomain.sign(data)

		// The hash goes into the map only after sign returns, so it never signs itself.
		data["hash"] = hash
		trackingProfilesGateway.deleteTrackingProfile(
			trackingProfile.id,
			data
		)

		// The local notification channel is removed only after the server delete call returns
		// without throwing.
		if (buildInfo.sdkVersion >= 26) {
			pushNotificationGateway.deleteChannel(
				trackingProfile.notificationChannelId
			)
		}
	}

	override suspend fun getPackagesToDelete(): PackagesToDelete {
		return buildPackagesToDelete(getPackagesInfo())
	}

	override suspend fun setTrackingProfileEnabled(
		trackingProfile: TrackingProfile,
		enabled: Boolean
	) {
		val data = sessionGateway.loadUserInfo()
		data["pid"] = trackingProfile.id.toString()
		// The flag is sent as the string "1" or "0" and is part of the signed data.
		data["needPush"] = if (enabled) {
			"1"
		} else {
			"0"
		}

		val security = securityDomain.sign(data)
		data["hash"] = security
		trackingProfilesGateway.enablePush(
			trackingProfile.id,
			enabled,
			data
		)
	}

	override suspend fun hasLocalTrackingProfiles(): Boolean {
		// Returns the stored value of shouldShowProfileWasAddedPrompts unchanged, without
		// consuming it.
		return shouldShowProfileWasAddedPrompts.get()
	}

	override suspend fun shouldShowWaitPrompt(): Boolean {
		return consumeFlag(wasWaitPromptShown)
	}

	override suspend fun shouldShowHowToDisablePushNotificationsPrompt(): Boolean {
		return consumeFlag(wasHowToDisablePushNotificationsPromptShown)
	}

	override suspend fun updateTrackingProfiles() {
		// coroutineScope waits for both async fetches, and if one fails the other is cancelled and
		// the error is rethrown.
		coroutineScope {
			val localProfilesDeferred = async {
				trackingProfilesGateway.getLocalTrackingProfiles().orEmpty()
			}
			val remoteProfilesDeferred = async {
				val data = sessionGateway.loadUserInfo()
				val hash = securityDomain.sign(data)
				data["hash"] = hash
				trackingProfilesGateway.getRemoteTrackingProfiles(data)
			}
			val localProfiles = localProfilesDeferred.await()
			val remoteProfiles = remoteProfilesDeferred.await()

			// Merged profiles are renumbered before saving, so stored positions run 0, 1, 2 with
			// no gaps.
			val updatedProfiles = compose(remoteProfiles, localProfiles)
			trackingProfilesGateway.saveTrackingProfiles(sortProfiles(updatedProfiles))
		}
	}

	override suspend fun shouldShowHowToRemoveProfilePrompt(): Boolean {
		return consumeFlag(wasHowToRemoveProfilePromptShown)
	}

	private fun sortProfiles(
		trackingProfiles: List<TrackingProfile>
	): List<TrackingProfile> {
		val newProfiles = ArrayList<TrackingProfile>()
		val unorderedProfiles = ArrayList<TrackingProfile>()

		// Profiles at -1 are pulled out first because an ascending sort would otherwise put them
		// at the front.
		trackingProfiles.forEach { profile ->
			if (profile.position == -1) {
				unorderedProfiles.add(profile)
			}
		}

		// Example: positions [2, -1, 0] become 0 and 1 for the former 0 and 2, then 2 for the
		// profile that had -1.
		var currentPosition = 0

		// Profiles without a position (-1) are appended after the sorted ones
		(trackingProfiles - unorderedProfiles)
			.sortedWith(ProfilePositionComparator())
			.forEach { profile ->
				val updatedProfile = profile.copy(
					position = currentPosition
				)
				newProfiles.add(updatedProfile)
				currentPosition += 1
			}

		unorderedProfiles.forEach { profile ->
			newProfiles.add(profile.copy(position = currentPosition))
			currentPosition += 1
		}

		return newProfiles
	}

	private suspend fun compose(
		remoteProfiles: List<TrackingProfile>,
		localProfiles: List<TrackingProfile>
	): List<TrackingProfile> {
		// Channels of local profiles that are not among the remote ones are removed
		deleteNotificationChannels(localProfiles - remoteProfiles)

		// The remote list decides which profiles remain; local data only adds ringtone and
		// position to profiles with a matching id.
		val updatedRemoteProfiles = updateNotificationChannels(
			remoteProfiles,
			localProfiles
		)
		val finalProfiles = ArrayList<TrackingProfile>()

		updatedRemoteProfiles.forEach { remoteProfile ->
			val localProfile = localProfiles.firstOrNull { it.id == remoteProfile.id }

			finalProfiles.add(
				if (localProfile == null) {
					// A profile known only to the server keeps the position it came with, and
					// sortProfiles places it afterwards.
					remoteProfile
				} else {
					remoteProfile.copy(
						ringtone = localProfile.ringtone,
						position = localProfile.position
					)
				}
			)
		}
		return finalProfiles
	}

	private suspend fun createChannel(
		trackingProfile: TrackingProfile,
		existingProfiles: List<TrackingProfile>
	): String {
		// Matching uses equals, not id, so only an existing entry equal in every compared value
		// reuses its channel id.
		return if (existingProfiles.contains(trackingProfile)) {
			existingProfiles[existingProfiles.indexOf(trackingProfile)].notificationChannelId
		} else {
			// A new channel is keyed by the profile id; an empty profile name is passed as null,
			// and a null result becomes an empty string.
			pushNotificationGateway.createChannel(
				trackingProfile.id.toString(),
				trackingProfile.name.ifEmpty { null }
			) ?: ""
		}
	}

	@SuppressLint("NewApi")
	private suspend fun deleteNotificationChannels(trackingProfiles: List<TrackingProfile>) {
		if (buildInfo.sdkVersion < 26) {
			return
		}
		trackingProfiles.forEach { profile ->
			pushNotificationGateway.deleteChannel(
				profile.notificationChannelId
			)
		}
	}

	private suspend fun getPackagesInfo(): PackagesInfo {
		val data = sessionGateway.loadUserInfo()
		val hash = securityDomain.sign(data)
		data["hash"] = hash
		return trackingProfilesGateway.getPackagesInfo(data)
	}

	private fun buildPackagesToDelete(
		packagesInfo: PackagesInfo
	): PackagesToDelete {
		val packagesToDelete = ArrayList<String>()

		// Flag 0 asks the package manager for basic package info only.
		val packages = context.packageManager.getInstalledPackages(0)
		var deprecatedCount = 0
		var malwareCount = 0

		packages.forEach { packageInfo ->
			if (buildInfo.appId == packageInfo.packageName) {
				return@forEach
			}

			if (isPackageToDelete(
					packageInfo,
					packagesInfo.deprecated,
					packagesInfo.relevant
				)
			) {
				// A package can match both checks, in which case it is counted in both totals and
				// added to the list twice.
				deprecatedCount++
				packagesToDelete.add(packageInfo.packageName)
			}

			if (packagesInfo.malware.contains(packageInfo.packageName)) {
				malwareCount++
				packagesToDelete.add(packageInfo.packageName)
			}
		}

		// The message picks its string by which counts are non-zero; for example 2 deprecated and
		// 0 malware gives the deprecated-only text with 2, and no hits gives a null message with
		// an empty list.
		val message = when {
			deprecatedCount > 0 && malwareCount > 0 -> {
				context.getString(
					R.string.tracking_profiles_packages_to_delete_deprecated_and_malware_message,
					deprecatedCount,
					malwareCount
				)
			}
			deprecatedCount > 0 -> {
				context.getString(
					R.string.tracking_profiles_packages_to_delete_deprecated_message,
					deprecatedCount
				)
			}
			malwareCount > 0 -> {
				context.getString(
					R.string.tracking_profiles_packages_to_delete_malware_message,
					malwareCount
				)
			}
			else -> {
				null
			}
		}

		return PackagesToDelete(
			message,
			packagesToDelete
		)
	}

	@SuppressLint("NewApi")
	private fun isPackageToDelete(
		packageInfo: PackageInfo,
		deprecated: List<String>,
		relevant: List<String>
	): Boolean {
		// versionCode is read below API 28 and longVersionCode from 28 on.
		val packageVersion = if (buildInfo.sdkVersion < 28) {
			packageInfo.versionCode
		} else {
			packageInfo.longVersionCode
		}
		val isDeprecated = deprecated.contains(packageInfo.packageName)
		// A relevant package counts as outdated when its version code is below this app's own
		// version code.
		val isOutdated =
			packageVersion.toInt() < buildInfo.versionCode && relevant.contains(packageInfo.packageName)

		return isDeprecated || isOutdated
	}

	@SuppressLint("NewApi")
	private suspend fun updateNotificationChannels(
		trackingProfiles: List<TrackingProfile>,
		existingProfiles: List<TrackingProfile>
	): List<TrackingProfile> {
		// Below API 26 profiles keep their channel ids unchanged.
		if (buildInfo.sdkVersion < 26) {
			return trackingProfiles
		}
		val updatedProfiles = ArrayList<TrackingProfile>()
		trackingProfiles.forEach { profile ->
			updatedProfiles.add(
				profile.copy(
					notificationChannelId = createChannel(
						profile,
						existingProfiles
					)
				)
			)
		}
		return updatedProfiles
	}

	// Returns true only the first time, then marks the preference as set
	private fun consumeFlag(
		preference: Preference<Boolean>
	): Boolean {
		// Example: a preference still false returns true and is set to true, so every later call
		// returns false.
		val value = !preference.get()
		preference.set(true)
		return value
	}

	class ProfilePositionComparator : Comparator<TrackingProfile> {
		override fun compare(profile1: TrackingProfile, profile2: TrackingProfile): Int {
			// Ascending by position, so a profile at -1 sorts before one at 0.
			return compareValues(profile1.position, profile2.position)
		}
	}

	@OptIn(InternalCoroutinesApi::class)
	class SortedProfilesFlow(
		private val upstream: Flow<List<TrackingProfile>>
	) : Flow<List<TrackingProfile>> {
		override suspend fun collect(collector: FlowCollector<List<TrackingProfile>>) {
			upstream.collect(
				SortedProfilesCollector(
					collector
				)
			)
		}

		class SortedProfilesCollector(
			private val collector: FlowCollector<List<TrackingProfile>>
		) : FlowCollector<List<TrackingProfile>> {
			/**
			 * sortedWith is stable, so profiles with equal positions keep their upstream order.
			 */
			override suspend fun emit(value: List<TrackingProfile>) {
				return collector.emit(
					value.sortedWith(SortedProfilesComparator())
				)
			}

			class SortedProfilesComparator : Comparator<TrackingProfile> {
				override fun compare(profile1: TrackingProfile, profile2: TrackingProfile): Int {
					return compareValues(profile1.position, profile2.position)
				}
			}
		}
	}
}
