/*
 * Settings screen actions: navigation, external links, about views and developer settings.
 */
package live.cupcake.android.netwa.settings.ui

interface SettingsActions {
    fun openSubscription()
    fun openSupport()
    fun goBack()
    fun openDevSettings()
    fun openSocial()
    fun showAboutFragment()
    fun onAboutClicked()
}
