/*
 * Lists the network kinds that a profile share can be tagged with.
 */
package live.cupcake.android.netwa.model

enum class NetworkType {
  VK,
  TG,
  WA,
  UNKNOWN
}
