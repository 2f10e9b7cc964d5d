/*
 * Describes an alert by its type, title and message, plus an optional main action, dismiss action
 * and clipboard content, and flattens it into a Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order. The two nullable concrete fields get a leading 1/0
 * flag. mainAction uses writeParcelable, which stores its class so that any ExceptionAction
 * subtype can be rebuilt.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AlertConfig(
    val type: AlertType,
    val title: String,
    val message: String,
    val mainAction: ExceptionAction? = null,
    val dismissAction: Dismiss? = null,
    val clipboardContent: ClipBoardContent? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is stored by enum name, so valueOf throws IllegalArgumentException if that name
        // is no longer a constant when the Parcel is read.
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeParcelable(mainAction, flags)
        // The 1 or 0 flag tells createFromParcel whether Dismiss fields follow; the reader treats
        // any nonzero value as present.
        if (dismissAction != null) {
            parcel.writeInt(1)
            dismissAction.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (clipboardContent != null) {
            parcel.writeInt(1)
            clipboardContent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertConfig> {
        override fun createFromParcel(parcel: Parcel): AlertConfig {
            return AlertConfig(
                AlertType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(AlertConfig::class.java.classLoader),
                if (parcel.readInt() != 0) Dismiss.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ClipBoardContent.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AlertConfig?> {
            return arrayOfNulls(size)
        }
    }
}
