package live.cupcake.android.netwa.statistics.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welrario.log.R
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class StatisticsViewModelDirections {
    companion object {
        fun toTrackingProfiles(): NavDirections =
            ActionOnlyNavDirections(R.id.to_tracking_profiles)

        /**
         * Only title is required; the other arguments default to null.
         */
        fun showPrompt(
            title: String,
            message: String? = null,
            button: String? = null,
            image: NullableInt? = null
        ): NavDirections =
            ShowPrompt(title, message, button, image)

        fun actionToReturnToParentActivityPrompt(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_return_to_parent_activity_prompt)

        fun actionToActivityPrompt(titleResource: String, drawableResource: NullableInt?): NavDirections =
            ShowPrompt(titleResource, null, null, drawableResource, R.id.action_to_activity_prompt)
    }

    private class ShowPrompt(
        private val title: String,
        private val message: String?,
        private val button: String?,
        private val image: NullableInt?,
        private val actionId: Int = R.id.show_prompt
    ) : NavDirections {
        override fun getActionId() = actionId

        override fun getArguments(): Bundle {
            val result = Bundle()
            with(result) {
                // Null message or button is stored as a null entry, so the key still exists.
                putString("title", title)
                putString("message", message)
                putString("button", button)
                // The bundle method is chosen by NullableInt's runtime type. If it is neither
                // Parcelable nor Serializable, "image" is left out of the bundle.
                if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) putParcelable("image", image as Parcelable?)
                else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) putSerializable(
                    "image",
                    image as Serializable?
                )
            }
            return result
        }

        /**
         * Equality covers all four arguments, so two prompts with the same content count as the
         * same directions.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowPrompt) return false
            if (title != other.title) return false
            if (message != other.message) return false
            if (button != other.button) return false
            if (image != other.image) return false
            return true
        }

        /**
         * Uses the same fields as equals, with nulls hashing to 0, so equal objects hash equally.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            result = 31 * result + (image?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
            "ShowPrompt(title=$title, message=$message, button=$button, image=$image)"
    }
}
