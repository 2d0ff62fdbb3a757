package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvitro.dogdogcomicv1.SheetRank.Controller
import com.alvitro.dogdogcomicv1.SheetRank.SheetRank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SheetRankTest : AppTest() {
    private fun board(game: Int) = Controller.readAllData(game)!!.getJSONArray("records").let { rows ->
        (0 until rows.length()).map { rows.getJSONObject(it).run { listOf(getString("Id"), getString("Name"), getString("Score")) } }
    }

    private fun sheet(game: Int): SheetRank {
        prefs().edit().putInt("game", game).commit()
        return start(SheetRank::class.java).get()
    }

    private fun SheetRank.list() = findViewById<RecyclerView>(R.id.recyclerView_sheetRank)

    @Test
    fun playerIsPlacedAboveTheFirstLowerScoreAndTheMergedBoardIsUploaded() {
        RankServer.start()
        seedUser("Ann") { game1score = 45; game1date = 77 }
        val rank = sheet(1)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Board 1 updated: 6 rows, new rank 3", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), board(1).map { it[0] })
        assertEquals(listOf("Ann", "45"), board(1)[2].drop(1))
        assertEquals(listOf("Momo", "38"), board(1)[3].drop(1))
        waitUntil { rank.list().adapter?.itemCount == 6 }
        assertTrue(rank.findViewById<TextView>(R.id.txvMsg_sheetRank).text.contains("Ann ${rank.getString(R.string.Rank)} 3"))
        assertEquals(View.VISIBLE, rank.findViewById<ImageView>(R.id.imvWhatsapp_sheetRank).visibility)

        rank.clickLoad(View(rank))
        waitUntil { rank.list().adapter?.itemCount == 6 && rank.list().childCount == 6 }
        val ranks = (0 until 6).map { rank.list().getChildAt(it).findViewById<TextView>(R.id.txvRank_cardview).text.trim() }
        assertEquals((1..6).map { "Rank $it" }, ranks)

        rank.clickWhatsapp(View(rank))
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.imvWechat_share).performClick()
        val text = nextStarted(rank)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("${rank.getString(R.string.GameScore)} 45\n${rank.getString(R.string.txvRank)} 3"))
    }

    @Test
    fun playerAlreadyOnTheBoardKeepsItsRankAndNothingIsUploaded() {
        RankServer.start()
        Controller.updateAllData("2", "Bob, Ann, Cid", "90, 45, 10", "[1, 2, 3]", "1, 77, 3", 2)
        seedUser("Ann") { game2score = 45; game2date = 77 }
        val rank = sheet(2)
        waitUntil { rank.list().adapter?.itemCount == 3 }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(rank.findViewById<TextView>(R.id.txvMsg_sheetRank).text.contains("Ann ${rank.getString(R.string.Rank)} 2"))
        assertEquals(listOf("Bob", "Ann", "Cid"), board(2).map { it[1] })
    }

    @Test
    fun scoreBelowTheWholeBoardIsNotPlaced() {
        RankServer.start()
        seedUser("Ann") { game3score = 5 }
        val rank = sheet(3)
        waitUntil { rank.list().adapter?.itemCount == 5 }
        assertTrue(rank.findViewById<TextView>(R.id.txvMsg_sheetRank).text.endsWith("Ann ${rank.getString(R.string.outOfTop50)}"))
        assertEquals(View.INVISIBLE, rank.findViewById<ImageView>(R.id.imvWhatsapp_sheetRank).visibility)
        assertEquals(5, board(3).size)
    }

    @Test
    fun totalBoardPlacesTheStoredTotalAndAServerThatIsDownLeavesAnEmptyList() {
        RankServer.start()
        seedUser("Ann")
        prefs().edit().putInt("totalScore", 300000).putLong("masterDate", 9).commit()
        val rank = sheet(99)
        waitUntil { rank.list().adapter?.itemCount == 6 }
        assertTrue(rank.findViewById<TextView>(R.id.txvMsg_sheetRank).text.contains(": 300000\nAnn ${rank.getString(R.string.Rank)} 3"))
        assertEquals(listOf("3", "Ann", "300000"), board(99)[2])

        RankServer.stop()
        rank.clickLoad(View(rank))
        waitUntil { rank.findViewById<TextView>(R.id.txvMsg_sheetRank).text.endsWith(rank.getString(R.string.outOfTop50)) }
        assertEquals(0, rank.list().adapter?.itemCount)
        rank.clickMenu(View(rank))
        assertEquals(MainMenu::class.java.name, nextStarted(rank)!!.component!!.className)
    }
}
