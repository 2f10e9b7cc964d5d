/*
 * Sealed base for alert actions; every subtype has label text and is Parcelable.
 */
package live.cupcake.android.netwa.core.exception.domain.model

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class ExceptionAction(open val text: String) : Parcelable
