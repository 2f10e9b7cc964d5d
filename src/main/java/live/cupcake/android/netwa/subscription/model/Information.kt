/*
 * Groups the warning, helper, promotion and motivation text configs that a Subscription carries.
 */
package live.cupcake.android.netwa.subscription.model

data class Information(
    val purchaseWarningConfig: PurchaseWarningConfig,
    val helper: Helper,
    val promotion: Promotion,
    val motivation: Motivation,
    val motivationKeyword: MotivatingKeyword
)
