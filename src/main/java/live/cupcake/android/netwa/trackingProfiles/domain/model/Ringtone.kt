/*
 * Carries a ringtone title and URI and implements Parcelable by hand, writing both strings and
 * reading them back in the same order.
 */
package live.cupcake.android.netwa.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Ringtone(
        val title: String,
        val uri: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ringtone> = RingtoneCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uri)
    }

    class RingtoneCreator : Parcelable.Creator<Ringtone> {
        /**
         * Reads title and then uri, matching the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Ringtone =
                Ringtone(
                        parcel.readString(),
                        parcel.readString()
                )

        override fun newArray(size: Int): Array<Ringtone?> = arrayOfNulls(size)

    }
}
