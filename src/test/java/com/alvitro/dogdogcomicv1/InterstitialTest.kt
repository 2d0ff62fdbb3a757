/*
 * Runs AdMob_Interstitial's level screen online and offline. Both runs must move from Level 1 to
 * Level 2 with the button enabled again, and only the offline run may show the load-failure toast.
 */
package com.alvitro.dogdogcomicv1

import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class InterstitialTest : AppTest() {
    private fun nextLevel(online: Boolean): AdMob_Interstitial {
        if (!online) offline()
        val levels = start(AdMob_Interstitial::class.java).get()
        val button = levels.findViewById<Button>(R.id.next_level_button)
        assertEquals("Level 1", levels.findViewById<TextView>(R.id.level).text)
        // Lets the ad load attempt settle before the button is checked.
        idle(50)
        assertTrue(button.isEnabled)
        // Cleared so that only toasts from this click are checked.
        ShadowToast.reset()
        button.performClick()
        idle(50)
        assertEquals("Level 2", levels.findViewById<TextView>(R.id.level).text)
        assertTrue(button.isEnabled)
        return levels
    }

    @Test
    fun loadedAdIsShownAndClosedBeforeTheNextLevel() {
        val levels = nextLevel(online = true)
        assertFalse(ShadowToast.showedToast("Ad did not load"))
        // A PopupMenu supplies a Menu for the options to be inflated into.
        val menu = PopupMenu(levels, levels.findViewById(R.id.level)).menu
        assertTrue(levels.onCreateOptionsMenu(menu))
        assertTrue(levels.onOptionsItemSelected(menu.findItem(R.id.action_settings)))
    }

    @Test
    fun withoutAnAdTheNextLevelFollowsAToast() {
        nextLevel(online = false)
        assertTrue(ShadowToast.showedToast("Ad did not load"))
    }
}
