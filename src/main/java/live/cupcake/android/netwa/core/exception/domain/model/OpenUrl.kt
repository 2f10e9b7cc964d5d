/*
 * An ExceptionAction that pairs label text with a url string. writeToParcel writes the text and
 * then the url, and createFromParcel reads them back in that order.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OpenUrl(override val text: String, val url: String) : ExceptionAction(text) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<OpenUrl> {
        override fun createFromParcel(parcel: Parcel): OpenUrl {
            // Both reads use !!, so a null string in the Parcel throws NullPointerException here.
            return OpenUrl(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OpenUrl?> {
            return arrayOfNulls(size)
        }
    }

}
