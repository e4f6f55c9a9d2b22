/*
 * Tests the first launch after services are reset: the app saves and applies the Arabic locale,
 * then shows three info screens, and Next moves through them to the main menu. A second
 * MainActivity, built after the first is destroyed, goes straight to the menu, so finishing the
 * info screens must be remembered in state that outlives the activity.
 */
package com.selberix.app.fragments

import com.selberix.app.R
import com.selberix.app.activities.MainActivity
import com.selberix.app.click
import com.selberix.app.helpers.SharedPrefUtils
import com.selberix.app.idle
import com.selberix.app.navController
import com.selberix.app.resetServices
import com.selberix.app.screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun firstLaunchShowsInfoScreensInArabicThenLaterLaunchesGoToTheMenu() {
        resetServices()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(3500)
        assertEquals(R.id.infoScreenHideObject, first.navController.currentDestination?.id)
        // The locale is both saved under "saved_locale" and applied to the activity's
        // configuration.
        assertEquals("ar", SharedPrefUtils.readString("saved_locale", null))
        assertEquals("ar", first.get().resources.configuration.locales[0].language)
        first.screen.click(R.id.ibNext)
        assertEquals(R.id.infoScreenChallengeFriends, first.navController.currentDestination?.id)
        first.screen.click(R.id.ibNext)
        assertEquals(R.id.infoScreenFindHiddenObjects, first.navController.currentDestination?.id)
        first.screen.click(R.id.ibNext)
        assertEquals(R.id.mainMenuFragment, first.navController.currentDestination?.id)
        idle(1500)
        // Tears the first activity down completely before the second launch is built.
        first.pause().stop().destroy()

        val later = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(3500)
        assertEquals(R.id.mainMenuFragment, later.navController.currentDestination?.id)
    }
}
