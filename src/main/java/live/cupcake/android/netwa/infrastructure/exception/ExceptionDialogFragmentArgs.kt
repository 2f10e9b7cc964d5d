/*
 * Rebuilds the exception dialog's navigation arguments from a Bundle, and the "config" entry is
 * required. fromBundle sets the class loader, checks that AlertConfig can be stored in a bundle,
 * and then reads the value. It throws IllegalArgumentException when the key is absent or holds
 * null, and UnsupportedOperationException when the type is neither Parcelable nor Serializable.
 */
package live.cupcake.android.netwa.infrastructure.exception

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig

data class ExceptionDialogFragmentArgs(
  val config: AlertConfig
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExceptionDialogFragmentArgs {
      // Needed before get() so that the app's own parcelable classes can be resolved when the
      // bundle is unparcelled.
      bundle.setClassLoader(ExceptionDialogFragmentArgs::class.java.classLoader)
      val __config : AlertConfig?
      if (bundle.containsKey("config")) {
        // The check runs by reflection on the class at runtime, so it gives the same answer for
        // every call.
        if (Parcelable::class.java.isAssignableFrom(AlertConfig::class.java) ||
            Serializable::class.java.isAssignableFrom(AlertConfig::class.java)) {
          __config = bundle.get("config") as AlertConfig?
        } else {
          throw UnsupportedOperationException(AlertConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__config == null) {
          throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
      }
      // By this point __config is non-null, because every null or missing path above has already
      // thrown.
      return ExceptionDialogFragmentArgs(__config)
    }
  }
}
