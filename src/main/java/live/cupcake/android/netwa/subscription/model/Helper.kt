/*
 * Holds a title and message pair, compared and copied by value.
 */
package live.cupcake.android.netwa.subscription.model

data class Helper(val title: String, val message: String)
