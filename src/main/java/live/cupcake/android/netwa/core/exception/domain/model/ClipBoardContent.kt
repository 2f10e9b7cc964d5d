/*
 * Holds content and message strings and parcels them as two strings in that order, which
 * createFromParcel reads back in the same order.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ClipBoardContent(val content: String, val message: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClipBoardContent> {
        /**
         * Each readString is asserted non-null with !!, so a null string in the Parcel throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): ClipBoardContent {
            return ClipBoardContent(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClipBoardContent?> {
            return arrayOfNulls(size)
        }
    }
}
