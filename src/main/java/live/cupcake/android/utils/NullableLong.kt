/*
 * Parcels a nullable Long as an Int flag followed by the value: 5L is written as 1 and then the
 * long 5, and null as a single 0. Reading checks the flag before it reads the long.
 */
package live.cupcake.android.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class NullableLong(val value: Long?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        value?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

    }

    companion object CREATOR : Parcelable.Creator<NullableLong> {
        override fun createFromParcel(parcel: Parcel) =
            NullableLong(
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<NullableLong?>(size)
    }
}
