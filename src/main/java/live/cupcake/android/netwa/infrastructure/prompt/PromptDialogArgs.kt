/*
 * Holds the prompt dialog's arguments and rebuilds them from a navigation Bundle. The title is
 * required and non-null, while message, button and image fall back to null when their keys are
 * absent. fromBundle checks the title first and throws IllegalArgumentException before any other
 * key is read. Equality and hashing cover all four values, so two argument sets with the same
 * contents compare equal.
 */
package live.cupcake.android.netwa.infrastructure.prompt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

class PromptDialogArgs(
    val title: String,
    val message: String?,
    val button: String?,
    val image: NullableInt?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromptDialogArgs {
            // The class loader is set before any read so the bundle can unpack a Parcelable or
            // Serializable image value.
            bundle.setClassLoader(PromptDialogArgs::class.java.classLoader)
            val title: String?
            if (bundle.containsKey("title")) {
                // A "title" key that is present but holds null is rejected just like a missing
                // key.
                title = bundle.getString("title")
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // A key stored with a null value gives the same null result as an absent key.
            val message: String? = if (bundle.containsKey("message")) bundle.getString("message") else null
            val button: String? = if (bundle.containsKey("button")) bundle.getString("button") else null
            val image: NullableInt?
            if (bundle.containsKey("image")) {
                // The image argument can only be read back if its type is storable in a Bundle
                if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java) ||
                    Serializable::class.java.isAssignableFrom(NullableInt::class.java)
                ) {
                    // A stored null yields null, while a non-null value of another type fails the
                    // cast with ClassCastException.
                    image = bundle.get("image") as NullableInt?
                } else {
                    throw UnsupportedOperationException(
                        NullableInt::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                image = null
            }
            return PromptDialogArgs(title, message, button, image)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromptDialogArgs) return false
        return title == other.title &&
            message == other.message &&
            button == other.button &&
            image == other.image
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Each null optional field adds 0, so arguments with only a title hash to title.hashCode()
        // * 29791 (31 cubed), wrapping on Int overflow.
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PromptDialogFragmentArgs(title=$title, message=$message, button=$button, image=$image)"
    }
}
