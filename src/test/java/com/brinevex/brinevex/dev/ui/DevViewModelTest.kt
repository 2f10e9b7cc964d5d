/*
 * A Robolectric test that opens the settings through AppHarness, follows the developer direction,
 * and waits until the nav host's newest child is a resumed DevViewModel on settings_dev.
 */
package com.brinevex.brinevex.dev.ui

import com.welrario.log.R
import live.cupcake.android.netwa.AppHarness
import live.cupcake.android.netwa.settings.openSettings
import live.cupcake.android.netwa.settings.ui.SettingsDirections
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevViewModelTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.shutdown()

    @Test
    fun settingsOpenTheDeveloperScreenThroughTheirDirection() {
        h.openSettings()
        h.navController.navigate(SettingsDirections.toDevSettings())
        val host = h.activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // Polls both conditions, since the navigation and the fragment's resume finish
        // asynchronously.
        h.until { h.destination == R.id.settings_dev && host.childFragmentManager.fragments.last().let { it is DevViewModel && it.isResumed } }
    }
}
