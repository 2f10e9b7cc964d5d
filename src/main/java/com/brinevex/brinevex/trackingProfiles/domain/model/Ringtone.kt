/*
 * A Ringtone is a display title plus a URI string, made Parcelable by hand. writeToParcel writes
 * title and then uri, and RingtoneCreator reads them back in that same order, so the two must
 * change together.
 */
package com.brinevex.brinevex.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Ringtone(
    val title: String,
    val uri: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = RingtoneCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uri)
    }

    class RingtoneCreator : Parcelable.Creator<Ringtone> {
        override fun createFromParcel(parcel: Parcel): Ringtone = Ringtone(
            title = parcel.readString(),
            uri = parcel.readString()
        )

        override fun newArray(size: Int): Array<Ringtone?> = arrayOfNulls(size)
    }
}
