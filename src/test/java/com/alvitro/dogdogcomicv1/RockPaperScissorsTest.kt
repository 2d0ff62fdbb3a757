package com.alvitro.dogdogcomicv1

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RockPaperScissorsTest : AppTest() {
    /** Opens the game and picks the mode from its menu. */
    private fun game(mode: Int): Game2RockPaperScissors {
        seedUser("Ann") { gametime = 1 }
        return start(Game2RockPaperScissors::class.java).get().also {
            listOf(it::game01, it::game02, it::game03)[mode - 1](View(it))
            idle(400)
        }
    }

    private fun Game2RockPaperScissors.pick(rule: Int, pc: Int, hand: (View) -> Unit) {
        gameRule = rule
        pcSelect = pc
        hand(View(this))
    }

    /** Plays rock against the PC hand that makes it win under the current mode 3 rule. */
    private fun Game2RockPaperScissors.winWithRock() = pick(gameRule, mapOf(1 to 2, 2 to 1, 3 to 3)[gameRule]!!, ::UserRock)

    /** The extras of the one ShowPic that a game end starts; a second start fails. */
    private fun Game2RockPaperScissors.endExtras(): List<Int> {
        idle(100)
        val end = nextStarted(this)!!
        assertEquals(ShowPic::class.java.name, end.component!!.className)
        assertTrue(isFinishing)
        idle(100)
        assertEquals(null, nextStarted(this))
        return listOf("info", "game", "score").map { end.getIntExtra(it, 0) }
    }

    @Test
    fun modeOneCountsDownRevealsHandsAndScoresUntilChancesRunOut() {
        val rps = game(1)
        idle(600)
        assertEquals(2, record()!!.gametime)
        assertEquals(View.VISIBLE, rps.findViewById<ImageView>(R.id.imvUserPaper).visibility)
        assertEquals(rps.getString(R.string.GameRuleWin), rps.findViewById<TextView>(R.id.txvGameRule).text)
        assertTrue(rps.findViewById<TextView>(R.id.txvTimeLimitShow).text.startsWith("00m1"))
        rps.pick(1, 3, rps::UserPaper)
        assertEquals(1, rps.score)
        assertEquals(rps.getString(R.string.GamePcLose), rps.findViewById<TextView>(R.id.txvPcSay).text)
        repeat(3) { rps.pick(1, 1, rps::UserPaper) }
        assertEquals(listOf(2, 1, 1), rps.endExtras())
    }

    @Test
    fun eachHandWinsLosesOrDrawsByTheRuleUntilTheTimeRunsOut() {
        val rps = game(2)
        // rule 1 win, 2 lose, 3 draw; PC 1 paper, 2 scissors, 3 rock
        rps.pick(1, 2, rps::UserRock); rps.pick(2, 3, rps::UserScissors); rps.pick(3, 1, rps::UserPaper)
        rps.pick(2, 1, rps::UserRock); rps.pick(3, 2, rps::UserScissors); rps.pick(1, 1, rps::UserScissors)
        assertEquals(listOf(6, 3), listOf(rps.score, rps.chance))
        rps.pick(1, 1, rps::UserRock); rps.pick(3, 3, rps::UserPaper)
        assertEquals(listOf(6, 1), listOf(rps.score, rps.chance))
        rps.limitCount = 0
        assertEquals(listOf(2, 2, 6), rps.endExtras())
    }

    @Test
    fun modeThreeShowsRulesToRememberThenOneMissEndsIt() {
        val rps = game(3)
        val rule = rps.findViewById<TextView>(R.id.txvgame03Select)
        assertEquals(rps.getString(R.string.GameRound) + 1 + "  " + rps.getString(R.string.GameRuleRemember), rule.text)
        rps.game03(rule)
        idle(400)
        assertEquals(2, rps.gameRound)
        assertEquals(View.VISIBLE, rps.findViewById<Button>(R.id.btnStartGame03).visibility)
        rps.StartGame03(View(rps))
        idle(100)
        assertEquals(rps.round1, rps.gameRule)
        rps.winWithRock()
        assertEquals(3, rps.score)
        assertEquals(rps.round2, rps.gameRule)
        rps.pick(rps.gameRule, mapOf(1 to 1, 2 to 2, 3 to 1)[rps.gameRule]!!, rps::UserRock)
        assertEquals(listOf(2, 3, 3), rps.endExtras())
    }

    @Test
    fun modeThreeEndsAfterTheTwentiethWinWithoutWrappingTheScore() {
        val rps = game(3)
        rps.StartGame03(View(rps))
        idle(100)
        repeat(20) { rps.winWithRock() }
        assertEquals(listOf(2, 3, Int.MAX_VALUE), rps.endExtras())
    }

    @Test
    fun leavingStopsTheClockAndComingBackRestartsIt() {
        seedUser("Ann")
        val play = start(Game2RockPaperScissors::class.java)
        val rps = play.get()
        play.pause().stop()
        idle(50)
        val left = rps.limitCount
        idle(100)
        assertEquals(left, rps.limitCount)
        play.restart().start().resume()
        idle(100)
        assertTrue(rps.limitCount < left)
        assertFalse(shadowOf(rps.tts).isShutdown)
    }
}
