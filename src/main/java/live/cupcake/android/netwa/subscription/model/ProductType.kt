/*
 * Lists the two kinds a SubscriptionProduct can be: web or external app.
 */
package live.cupcake.android.netwa.subscription.model

enum class ProductType {
    WEB,
    EXTERNAL_APP
}
