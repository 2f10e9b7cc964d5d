/*
 * The ExceptionAction variant that carries only its label text, parcelled as one string.
 * AlertConfig writes it directly behind a presence flag instead of through writeParcelable.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Dismiss(override val text: String) : ExceptionAction(text) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dismiss> {
        override fun createFromParcel(parcel: Parcel): Dismiss {
            return Dismiss(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Dismiss?> {
            return arrayOfNulls(size)
        }
    }

}
