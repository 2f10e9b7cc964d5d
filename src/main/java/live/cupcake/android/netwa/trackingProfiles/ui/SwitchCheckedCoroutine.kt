package live.cupcake.android.netwa.trackingProfiles.ui

/** Coroutine runnable that sets [coroutine.switch].isChecked to [coroutine.profile].isPushNotificationEnabled. */
internal class SwitchCheckedCoroutine(private val coroutine: PushToggleCoroutine) : Runnable {
    /**
     * Touches the view, so it must run on the main thread.
     */
    override fun run() {
        coroutine.switch.isChecked = coroutine.profile.isPushNotificationEnabled
    }
}
