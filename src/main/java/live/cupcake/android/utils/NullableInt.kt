/*
 * Parcels a nullable Int as a flag followed by the value: 7 is written as the ints 1, 7, and null
 * as a single 0. createFromParcel reads the flag first, so both sides must keep this order.
 */
package live.cupcake.android.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NullableInt(val value: Int?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        var int = 0
        value?.let {
            int = 1
            parcel.writeInt(int)
            int = it
        }
        parcel.writeInt(int)
    }

    companion object CREATOR : Parcelable.Creator<NullableInt> {
        override fun createFromParcel(parcel: Parcel) =
            NullableInt(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<NullableInt?>(size)
    }
}
