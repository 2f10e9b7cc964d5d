/*
 * A TrackingProfile is one tracked social network profile, with its online state, notification
 * settings, ringtone and list position, passed between components as a Parcelable. writeToParcel
 * and TrackingProfileCreator write and read every field in one fixed sequence, with the Ringtone's
 * two strings nested in the middle. Identity rests on id alone.
 */
package com.brinevex.brinevex.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.brinevex.brinevex.socialNetworks.domain.model.SocialNetwork

@Keep
data class TrackingProfile(
    val id: Long,
    val socialNetwork: SocialNetwork,
    val profileId: String,
    val name: String,
    val avatar: String,
    val isOnline: Boolean,
    val lastOnlinePrettified: String,
    val lastOnline: Long,
    val onlineStats: String,
    val isPushNotificationEnabled: Boolean,
    val onlineStatusColor: Int,
    val ringtone: Ringtone,
    val notificationChannelId: String,
    val position: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = TrackingProfileCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two profiles with the same id are equal even when their name, online state or any other
     * field differs, so collections treat an updated copy as the same profile.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is TrackingProfile &&
                id == other.id
    }

    /**
     * This agrees with equals because it uses only id. Long.toInt keeps the low 32 bits, so ids 1
     * and 4294967297 share a hash but still differ in equals.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The enum is stored by its name and restored with valueOf, so renaming a SocialNetwork
        // constant breaks the reading of parcels written under the old name.
        parcel.writeString(socialNetwork.name)
        parcel.writeString(profileId)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(lastOnlinePrettified)
        parcel.writeLong(lastOnline)
        parcel.writeString(onlineStats)
        parcel.writeInt(if (isPushNotificationEnabled) 1 else 0)
        parcel.writeInt(onlineStatusColor)
        ringtone.writeToParcel(parcel, 0)
        parcel.writeString(notificationChannelId)
        parcel.writeInt(position)
    }

    class TrackingProfileCreator : Parcelable.Creator<TrackingProfile> {
        override fun createFromParcel(parcel: Parcel): TrackingProfile = TrackingProfile(
            id = parcel.readLong(),
            socialNetwork = SocialNetwork.valueOf(parcel.readString()),
            profileId = parcel.readString(),
            name = parcel.readString(),
            avatar = parcel.readString(),
            isOnline = parcel.readInt() != 0,
            lastOnlinePrettified = parcel.readString(),
            lastOnline = parcel.readLong(),
            onlineStats = parcel.readString(),
            isPushNotificationEnabled = parcel.readInt() != 0,
            onlineStatusColor = parcel.readInt(),
            ringtone = Ringtone.CREATOR.createFromParcel(parcel),
            notificationChannelId = parcel.readString(),
            position = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<TrackingProfile?> = arrayOfNulls(size)
    }
}
