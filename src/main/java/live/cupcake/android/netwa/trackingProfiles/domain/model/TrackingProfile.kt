/*
 * Describes one tracked social-network profile with its online state, notification settings and
 * ringtone, and writes it to a Parcel by hand. writeToParcel and TrackingProfileCreator must list
 * the same fields in the same order with the same types. The nested Ringtone is written inline by
 * its own writeToParcel and read back by its CREATOR at that position. Equality and hashing use
 * only id.
 */
package live.cupcake.android.netwa.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import live.cupcake.android.netwa.model.NetworkType

@Keep
data class TrackingProfile(
        val id: Long,
        val socialNetwork: NetworkType,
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
        val position: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingProfile> = TrackingProfileCreator()
    }

    /**
     * Two profiles are equal when their ids match, even if other fields differ, so an updated copy
     * counts as the same profile.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is TrackingProfile && id == other.id
    }

    /**
     * Matches equals, since it hashes only id, but ids beyond Int range are truncated: 4294967297
     * hashes to 1.
     */
    override fun hashCode(): Int = id.toInt()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The enum is stored by name, and createFromParcel rebuilds it with valueOf, which throws
        // on an unknown name.
        parcel.writeString(socialNetwork.name)
        parcel.writeString(profileId)
        parcel.writeString(name)
        parcel.writeString(avatar)
        // Booleans are written as 1 or 0, and reading treats any non-zero value as true.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(lastOnlinePrettified)
        parcel.writeLong(lastOnline)
        parcel.writeString(onlineStats)
        parcel.writeInt(if (isPushNotificationEnabled) 1 else 0)
        parcel.writeInt(onlineStatusColor)
        // Ringtone's fields are inlined at this point, so Ringtone.CREATOR must read them at the
        // matching point.
        ringtone.writeToParcel(parcel, 0)
        parcel.writeString(notificationChannelId)
        parcel.writeInt(position)
    }

    class TrackingProfileCreator : Parcelable.Creator<TrackingProfile> {
        override fun createFromParcel(parcel: Parcel): TrackingProfile =
                TrackingProfile(
                        parcel.readLong(),
                        NetworkType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        Ringtone.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readInt()
                )

        override fun newArray(size: Int): Array<TrackingProfile?> = arrayOfNulls(size)

    }
}
