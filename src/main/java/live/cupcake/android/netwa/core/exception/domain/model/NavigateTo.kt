/*
 * An ExceptionAction that pairs label text with an Int id. It is parcelled as the string and then
 * the int, and createFromParcel must read them in that same order.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NavigateTo(override val text: String, val id: Int) : ExceptionAction(text) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(id)
    }


    companion object CREATOR : Parcelable.Creator<NavigateTo> {
        override fun createFromParcel(parcel: Parcel): NavigateTo {
            // A null text in the Parcel makes the !! throw NullPointerException.
            return NavigateTo(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<NavigateTo?> {
            return arrayOfNulls(size)
        }
    }

}
