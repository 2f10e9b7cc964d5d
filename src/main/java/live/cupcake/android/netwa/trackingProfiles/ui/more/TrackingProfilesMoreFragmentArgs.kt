/*
 * Navigation arguments for the more sheet, holding one required TrackingProfile. Equality, hashing
 * and the string form depend only on that profile. fromBundle reads the "profile" key and checks
 * that TrackingProfile is Parcelable or Serializable before casting. It throws if the key is
 * missing or its value is null.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import java.io.Serializable

class TrackingProfilesMoreFragmentArgs(
    val profile: TrackingProfile
) :
    NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingProfilesMoreFragmentArgs) return false

        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        return profile.hashCode()
    }

    override fun toString(): String {
        return "TrackingProfilesMoreFragmentArgs(profile=$profile)"
    }

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackingProfilesMoreFragmentArgs {
            // The class loader is set first so a parceled or serialized profile can be rebuilt
            // with the app's classes.
            bundle.classLoader = live.cupcake.android.netwa.trackingProfiles.ui.more.TrackingProfilesMoreFragmentArgs::class.java.classLoader
            val __profile : TrackingProfile?
            if (bundle.containsKey("profile")) {
                // If TrackingProfile implements neither interface, the bundle value cannot be
                // cast, so UnsupportedOperationException is thrown instead.
                if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java) ||
                        Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
                    __profile = bundle.get("profile") as TrackingProfile?
                } else {
                    throw UnsupportedOperationException(TrackingProfile::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected the same way as a missing
                // key, with IllegalArgumentException.
                if (__profile == null) {
                    throw IllegalArgumentException("Argument "
                            + "\"profile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            }
            return TrackingProfilesMoreFragmentArgs(__profile)
        }
    }
}
