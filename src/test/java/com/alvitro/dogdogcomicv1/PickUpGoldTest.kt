/*
 * Tests Game1PickUpGold and the ShowPic screens around it. Starting a play counts it, picks add to
 * the score and the time, and landed gold costs chances. A finished game sends its score through
 * ShowPic to GameResult. The tests set the activity's public fields directly to force states.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PickUpGoldTest : AppTest() {
    private fun game(intent: Intent) = start(Game1PickUpGold::class.java, intent).get()

    @Test
    fun playIsCountedThenGoldIsPickedAndTheGameEndsIntoResult() {
        seedUser("Ann") { gametime = 2; adcount = 4 }
        val pick = start(ShowPic::class.java, Intent(context, ShowPic::class.java).putExtra("info", 1)).get()
        assertEquals(View.VISIBLE, pick.findViewById<Button>(R.id.btnEasy_Showpic).visibility)
        pick.clickEasy(View(pick))
        idle(400)
        // clickEasy raises gametime from 2 to 3 and adcount from 4 to 5, then starts the game as
        // number 4.
        assertEquals(listOf(3, 5), record()!!.run { listOf(gametime, adcount) })
        val play = nextStarted(pick)!!
        assertEquals(4, play.getIntExtra("game", 0))

        val gold = game(play)
        val dog = gold.findViewById<ImageView>(R.id.imv1)
        idle(300)
        // A dog has moved from x 10, so the game loop is running.
        assertNotEquals(10f, dog.x)
        gold.pickUpGold1(gold.findViewById(R.id.imv1a))
        // The first pick of imv1a is worth 501.
        assertEquals(501, gold.score)
        assertEquals("+501", gold.findViewById<TextView>(R.id.txvScorePlus).text)

        // timeLimit 0 ends the game on the next tick.
        gold.timeLimit = 0
        idle(100)
        val end = nextStarted(gold)!!
        assertEquals(ShowPic::class.java.name, end.component!!.className)
        // The end intent goes to ShowPic with info 2, game 4 and the score.
        assertEquals(listOf(2, 4, 501), listOf("info", "game", "score").map { end.getIntExtra(it, 0) })
        assertTrue(gold.isFinishing)
        assertEquals(null, nextStarted(gold))

        val over = start(ShowPic::class.java, end).get()
        // ShowPic with info 2 passes game and score on to GameResult after a delay.
        idle(600)
        val result = nextStarted(over)!!
        assertEquals(GameResult::class.java.name, result.component!!.className)
        assertEquals(listOf(4, 501), listOf("game", "score").map { result.getIntExtra(it, 0) })
    }

    @Test
    fun leavingStopsTheClockAndComingBackRestartsIt() {
        val play = start(Game1PickUpGold::class.java, Intent(context, Game1PickUpGold::class.java).putExtra("game", 4))
        val clock = play.get().findViewById<TextView>(R.id.txvTimeLimitShow)
        idle(100)
        // The clock text must stay the same while paused and change again after resume.
        play.pause()
        idle(50)
        val left = clock.text.toString()
        idle(100)
        assertEquals(left, clock.text.toString())
        play.resume()
        idle(100)
        assertNotEquals(left, clock.text.toString())
        // Pausing does not shut down the TTS.
        assertFalse(shadowOf(play.get().tts).isShutdown)
    }

    @Test
    fun comboGrowsWithEachPickupAndGivesTimeBack() {
        val gold = game(Intent(context, Game1PickUpGold::class.java).putExtra("game", 4))
        gold.pickUpGold2(View(gold))
        gold.pickUpGold3(View(gold))
        // Back-to-back picks give 1501 and then 2006, and the second one adds +0.3 to the time.
        assertEquals(1501 + 2006, gold.score)
        assertEquals("+2006", gold.findViewById<TextView>(R.id.txvScorePlus).text)
        assertEquals("+0.3", gold.findViewById<TextView>(R.id.txvTimeLimitPlus).text)
        gold.dog1AfterBomb = 1
        // With dog1AfterBomb at 1, pickUpGold1 adds nothing.
        gold.pickUpGold1(View(gold))
        assertEquals(3507, gold.score)
    }

    @Test
    fun landedGoldCostsOneChanceAndSpeaksAndNoChancesEndsTheGame() {
        val gold = game(Intent(context, Game1PickUpGold::class.java).putExtra("game", 5).putExtra("score", 7))
        // Reporting a successful TTS init lets the game speak.
        shadowOf(gold.tts).onInitListener.onInit(android.speech.tts.TextToSpeech.SUCCESS)
        gold.dog1PopoCap = Int.MAX_VALUE
        gold.dog2PopoCap = Int.MAX_VALUE
        gold.dog1Bomb = 1
        // These fields make imv1a's gold count as landed within 200 ms: it hides, chance drops
        // from 3 to 2, bonus becomes 1, -1 is shown and txvfaster is spoken.
        gold.yPo1a = 1e6f
        gold.dog1BombTime = 95
        idle(200)
        assertEquals(View.INVISIBLE, gold.findViewById<ImageView>(R.id.imv1a).visibility)
        assertEquals(2, gold.chance)
        assertEquals(1, gold.bonus)
        assertEquals("-1", gold.findViewById<TextView>(R.id.txvChancePlus).text)
        assertEquals(gold.getString(R.string.txvfaster), shadowOf(gold.tts).lastSpokenText)
        // One lost chance does not end the game.
        assertEquals(null, nextStarted(gold))
        gold.dog2Bomb = 1
        gold.yPo2a = 1e6f
        // The same set-up for imv2a drops chance to 1.
        gold.dog2BombTime = 95
        idle(200)
        assertEquals(listOf(1, View.INVISIBLE), listOf(gold.chance, gold.findViewById<ImageView>(R.id.imv2a).visibility))
        // At zero chances the game ends and passes the incoming score of 7 on, since nothing was
        // picked.
        gold.chance = 0
        idle(100)
        val end = nextStarted(gold)!!
        assertEquals(listOf(2, 5, 7), listOf("info", "game", "score").map { end.getIntExtra(it, 0) })
        idle(100)
        // The end is sent only once.
        assertEquals(null, nextStarted(gold))
    }
}
