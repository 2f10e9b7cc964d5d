/*
 * Sealed base for the events the more sheet posts to its view model.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

sealed class MoreAction
