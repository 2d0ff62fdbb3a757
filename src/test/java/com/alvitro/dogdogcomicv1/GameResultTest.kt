/*
 * Tests GameResult, opened with game and score extras. They cover storing a best score for each
 * game, the ad counter when leaving for the menu, and the network check before the ranking sheet.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class GameResultTest : AppTest() {
    private fun result(game: Int, score: Int) =
        start(GameResult::class.java, Intent(context, GameResult::class.java).putExtra("game", game).putExtra("score", score)).get()

    @Test
    fun newBestIsStoredWithItsDateAndShown() {
        seedUser("Ann") { game1score = 10; game1date = 5 }
        val screen = result(1, 50)
        idle(500)
        assertEquals("50", screen.findViewById<TextView>(R.id.txvScoreNow).text)
        assertEquals("Ann", screen.findViewById<TextView>(R.id.txvUserName).text)
        // The record view shows the old best, 10, even though 50 has just replaced it.
        assertEquals("10", screen.findViewById<TextView>(R.id.txvScoreRecord).text)
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.txvCongrats).visibility)
        val stored = record()!!
        assertEquals(50, stored.game1score)
        // A new best also replaces the stored date, which was seeded as 5.
        assertNotEquals(5L, stored.game1date)
        screen.clickResult(View(screen))
        assertEquals(MainMenu::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    @Test
    fun onlyAStrictlyHigherScoreOfThatGameIsStored() {
        // An equal score of 30 leaves the score and date alone; game5score checks that only game
        // 4's fields are touched.
        seedUser("Ann") { game4score = 30; game4date = 5; game5score = 1 }
        val screen = result(4, 30)
        idle(500)
        assertEquals(View.INVISIBLE, screen.findViewById<TextView>(R.id.txvCongrats).visibility)
        assertEquals(listOf(30L, 5L, 1L), record()!!.run { listOf(game4score.toLong(), game4date, game5score.toLong()) })
        // Lowered to 29, so the same 30 is now strictly higher and is stored.
        offMain { dao().updateMyRecord(record()!!.apply { game4score = 29 }) }
        result(4, 30)
        idle(500)
        assertEquals(listOf(30, 1), record()!!.run { listOf(game4score, game5score) })
    }

    @Test
    fun eighthCountedPlayShowsAdBeforeMenuAndResetsCounter() {
        // At adcount 8, leaving through the result button shows the ad; then the menu opens with
        // adcount 0 and adtime 3.
        seedUser("Ann") { adcount = 8; adtime = 2 }
        val screen = result(2, 3)
        idle(500)
        screen.clickResult(View(screen))
        idle(300)
        assertEquals(MainMenu::class.java.name, nextStarted(screen)!!.component!!.className)
        assertEquals(listOf(0, 3), record()!!.run { listOf(adcount, adtime) })
        offMain { dao().updateMyRecord(record()!!.apply { adcount = 8 }) }
        // With no ad loaded, the ranking button still opens SheetRank, and adcount stays at 8.
        val unloaded = adNotLoaded { result(2, 3) }
        idle(400)
        unloaded.clickSheetRank(View(unloaded))
        assertEquals(com.alvitro.dogdogcomicv1.SheetRank.SheetRank::class.java.name, nextStarted(unloaded)!!.component!!.className)
        assertEquals(8, record()!!.adcount)
    }

    @Test
    fun testUserSkipsTheAd() {
        // tester01 goes straight to the menu with adcount left at 9.
        seedUser("tester01") { adcount = 9 }
        val screen = result(2, 3)
        idle(500)
        screen.clickResult(View(screen))
        assertEquals(MainMenu::class.java.name, nextStarted(screen)!!.component!!.className)
        assertEquals(9, record()!!.adcount)
    }

    @Test
    fun rankingBoardNeedsANetwork() {
        seedUser("Ann")
        val screen = result(3, 3)
        idle(500)
        screen.clickSheetRank(View(screen))
        assertEquals(com.alvitro.dogdogcomicv1.SheetRank.SheetRank::class.java.name, nextStarted(screen)!!.component!!.className)
        // The game number is saved in prefs under game.
        assertEquals(3, prefs().getInt("game", 0))
        offline()
        // Offline, the button only shows the network-off toast.
        screen.clickSheetRank(View(screen))
        assertEquals(screen.getString(R.string.txvNetworkOff), ShadowToast.getTextOfLatestToast())
        assertEquals(null, nextStarted(screen))
    }
}
