/*
 * Purchase-restore error with a display title, its message, and the isNetwaException flag.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

data class PurchaseRestoreException(
    val title: String,
    override val message: String,
    val isNetwaException: Boolean
) : Exception(message)
