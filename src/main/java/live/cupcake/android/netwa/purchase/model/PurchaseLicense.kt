/*
 * License record built by PurchaseLicenseConverter; zero or empty fields mean the response lacked
 * that value.
 */
package live.cupcake.android.netwa.purchase.model

data class PurchaseLicense(
  val expiresAt: Long,
  val description: String,
  val country: Int,
  val productId: String,
  val duration: Long,
  val profilesAmount: Int,
  val price: Double,
  val status: Int
)
