/*
 * Builds navigation directions from the tracking profiles screen. Each companion factory returns a
 * NavDirections that pairs an action id with an argument Bundle. Actions that take arguments use
 * private data classes, which write their fields into a fresh Bundle under fixed string keys on
 * every getArguments call. The settings action has no arguments, so it uses
 * ActionOnlyNavDirections.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welrario.log.R
import java.io.Serializable
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.NullableInt

/**
 * The constructor is private, so callers use only the companion factories.
 */
class TrackingProfilesFragmentDirections private constructor() {
  companion object {
    fun showChangeRingtone(profile: TrackingProfile, ringtones: Array<Ringtone>): NavDirections =
        ShowChangeRingtone(profile, ringtones)

    fun showMore(profile: TrackingProfile): NavDirections = ShowMore(profile)

    /**
     * Only title is required. For example, showPrompt("Hi") yields a Bundle with title set and
     * with message and button stored as null.
     */
    fun showPrompt(
      title: String,
      message: String? = null,
      button: String? = null,
      image: NullableInt? = null,
    ): NavDirections = ShowPrompt(title, message, button, image)

    fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.to_settings)

    /**
     * isFromPush defaults to false. For example, toStatistics(7) puts id 7 and isFromPush false
     * into the Bundle.
     */
    fun toStatistics(id: Long, isFromPush: Boolean = false): NavDirections =
        ToStatistics(id, isFromPush)
  }

  private data class ShowChangeRingtone(
    val profile: TrackingProfile,
    val ringtones: Array<Ringtone>,
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The profile's encoding is chosen at runtime from its class. Parcelable is checked before
      // Serializable, and a type implementing neither makes getArguments throw instead of
      // returning.
      if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
        result.putParcelable("profile", this.profile as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
        result.putSerializable("profile", this.profile as Serializable)
      } else {
        throw UnsupportedOperationException(TrackingProfile::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // This is passed as a Parcelable array, so the call compiles only while Ringtone is
      // Parcelable.
      result.putParcelableArray("ringtones", this.ringtones)
      return result
    }

    override fun getActionId(): Int = R.id.show_change_ringtone
  }

  private data class ShowMore(
    val profile: TrackingProfile,
  ) : NavDirections {
    /**
     * Encodes the profile the same way as ShowChangeRingtone, but without the ringtone array.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
        result.putParcelable("profile", this.profile as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TrackingProfile::class.java)) {
        result.putSerializable("profile", this.profile as Serializable)
      } else {
        throw UnsupportedOperationException(TrackingProfile::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.show_more
  }

  private data class ShowPrompt(
    val title: String,
    val message: String? = null,
    val button: String? = null,
    val image: NullableInt? = null,
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      // A null message or button is stored as a null entry under its key rather than left out.
      result.putString("message", this.message)
      result.putString("button", this.button)
      // Unlike the profile checks, neither branch here throws. If NullableInt were neither
      // Parcelable nor Serializable, image would be left out of the Bundle. The nullable casts let
      // a null image be stored as null.
      if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
        result.putParcelable("image", this.image as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
        result.putSerializable("image", this.image as Serializable?)
      }
      return result
    }

    override fun getActionId(): Int = R.id.show_prompt
  }

  private data class ToStatistics(
    val id: Long,
    val isFromPush: Boolean = false,
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // id is stored with putLong, so the key "id" holds a long value.
      result.putLong("id", this.id)
      result.putBoolean("isFromPush", this.isFromPush)
      return result
    }

    override fun getActionId(): Int = R.id.to_statistics
  }
}
