/*
 * Declares a suspend request that sends restore parameters and returns a purchase license.
 */
package live.cupcake.android.netwa.purchase.repository

import live.cupcake.android.netwa.purchase.model.PurchaseLicense

interface RestoreGateway {
    suspend fun restorePurchaseRequest(params: Map<String, String>): PurchaseLicense
}
