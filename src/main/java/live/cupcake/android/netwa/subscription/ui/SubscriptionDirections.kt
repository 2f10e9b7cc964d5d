/*
 * Builds the navigation actions for the subscription screen: a plain jump to tracking profiles,
 * and a prompt that carries its title, message, button and image as Bundle arguments. ShowPrompt
 * is private, so callers reach it only through showPrompt, whose optional values default to null.
 */
package live.cupcake.android.netwa.subscription.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welrario.log.R
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class SubscriptionDirections private constructor() {
    companion object {
        fun toTrackingProfiles(): NavDirections = ActionOnlyNavDirections(R.id.to_tracking_profiles)

        fun showPrompt(
            title: String,
            message: String? = null,
            button: String? = null,
            image: NullableInt? = null
        ): NavDirections =
            ShowPrompt(title,message,button,image)
    }

    private data class ShowPrompt(
        private val title: String,
        private val message: String?,
        private val button: String?,
        private val image: NullableInt?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.show_prompt

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("message", this.message)
            result.putString("button", this.button)
            // The type is checked by reflection on NullableInt, Parcelable first. A null image is
            // stored as null under the key, and if NullableInt is neither kind the image key is
            // left out.
            if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java)) {
                result.putParcelable("image", this.image as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
                result.putSerializable("image", this.image as Serializable?)
            }
            return result
        }
    }
}
