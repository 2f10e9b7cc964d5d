/*
 * Declares one share action per network, which ShareFragment implements.
 */
package live.cupcake.android.netwa.social.ui

interface ShareCallbacks {
  fun shareWhatsApp()
  fun shareTelegram()
  fun shareVk()
}
