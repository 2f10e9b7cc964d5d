/*
 * Rebuilds the change-ringtone screen's arguments from a Bundle: a required profile and a required
 * array of ringtones. fromBundle reads each key in turn and throws IllegalArgumentException when a
 * key is missing or holds null, so a returned instance always has both values.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

data class ChangeRingtoneFragmentArgs(
    val profile: TrackingProfile,
    val ringtones: Array<Ringtone>
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeRingtoneFragmentArgs {
            // Setting the class loader first lets the bundle unparcel the app's own model classes.
            bundle.classLoader = ChangeRingtoneFragmentArgs::class.java.classLoader

            val __profile: TrackingProfile?
            if (bundle.containsKey("profile")) {
                // The profile may be Parcelable or Serializable, so it is read with the untyped
                // get and cast; a type with neither is rejected with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)
                ) {
                    __profile = bundle.get("profile") as TrackingProfile?
                } else {
                    throw UnsupportedOperationException(TrackingProfile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__profile == null) {
                    throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            }

            val __ringtones: Array<Ringtone>?
            if (bundle.containsKey("ringtones")) {
                // The array comes back as Array<Parcelable>, so each element is cast and the
                // result rebuilt as Array<Ringtone>; an element of another type fails the cast.
                __ringtones = bundle.getParcelableArray("ringtones")?.map { it as Ringtone }?.toTypedArray()
                if (__ringtones == null) {
                    throw IllegalArgumentException("Argument \"ringtones\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ringtones\" is missing and does not have an android:defaultValue")
            }

            return ChangeRingtoneFragmentArgs(
                profile = __profile,
                ringtones = __ringtones
            )
        }
    }

}
