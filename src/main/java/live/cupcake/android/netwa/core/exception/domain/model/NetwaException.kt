/*
 * Plain value holding a numeric code, a title and a message.
 */
package live.cupcake.android.netwa.core.exception.domain.model

data class NetwaException(val code: Int, val title: String, val message: String)
