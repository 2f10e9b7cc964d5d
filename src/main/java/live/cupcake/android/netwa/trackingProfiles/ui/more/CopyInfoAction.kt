/*
 * Event carrying the info text the more sheet showed, to be copied.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

class CopyInfoAction(val info: String) : MoreAction()
