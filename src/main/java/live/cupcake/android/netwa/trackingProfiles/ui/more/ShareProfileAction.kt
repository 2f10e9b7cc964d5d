/*
 * Event carrying the whole profile the more sheet was opened for.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

class ShareProfileAction(val profile: TrackingProfile) : MoreAction()
