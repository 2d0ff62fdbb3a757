package com.alvitro.dogdogcomicv1

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class UserInfoTest : AppTest() {
    private fun info(): UserInfo {
        seedUser("Ann") { game1score = 10; game2score = 20; game4score = 5; game5score = 15; comictime = 4; gametime = 6 }
        return start(UserInfo::class.java).get().also { idle(400) }
    }

    private fun UserInfo.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsBestsTotalAndCountsAndStoresANewTotalRecord() {
        val screen = info()
        assertEquals("Ann", screen.text(R.id.btnUser_userinfo))
        assertEquals(listOf("10", "20", "0", "5", "15"), listOf(R.id.txvGame1Result, R.id.txvGame2Result,
            R.id.txvGame3Result, R.id.txvGame4Result, R.id.txvGame5Result).map { screen.text(it) })
        assertEquals(listOf("50", "4", "6"), listOf(R.id.txvTotalScoreShow, R.id.txvComicTimeShow, R.id.txvGameTimeShow).map { screen.text(it) })
        assertTrue(screen.findViewById<TextView>(R.id.txvGame3Name).isEnabled)
        assertEquals(50, prefs().getInt("scoreRecord", 0))
        assertTrue(prefs().getLong("masterDate", 0) > 0)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(screen.getString(R.string.congrats)))

        screen.clickGame99(View(screen))
        assertEquals(listOf(99, 50), listOf(prefs().getInt("game", 0), prefs().getInt("totalScore", 0)))
        assertEquals(com.alvitro.dogdogcomicv1.SheetRank.SheetRank::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.clickGame04(View(screen))
        assertEquals(4, prefs().getInt("game", 0))
        nextStarted(screen)
        screen.backMemu(View(screen))
        assertEquals(MainMenu::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    @Test
    fun totalNotAboveTheRecordKeepsItAndOfflineDisablesTheBoards() {
        prefs().edit().putInt("scoreRecord", 50).putLong("masterDate", 3).commit()
        offline()
        val screen = info()
        assertEquals(listOf(50L, 3L), listOf(prefs().getInt("scoreRecord", 0).toLong(), prefs().getLong("masterDate", 0)))
        assertFalse(screen.findViewById<TextView>(R.id.txvGame1Name).isEnabled)
        assertFalse(screen.findViewById<TextView>(R.id.txvTotalScore).isEnabled)
        assertEquals(screen.getString(R.string.txvNetworkOff), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renameStoresANonEmptyNameOnly() {
        val screen = info()
        val button = screen.findViewById<Button>(R.id.btnUser_userinfo)
        for (name in listOf(" ", "Zed")) {
            button.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.edt_editbox).setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle(300)
            assertEquals(if (name == " ") "Ann" else "Zed", record()!!.user)
        }
        assertEquals("Zed", button.text)
        assertEquals(10, record()!!.game1score)
    }
}
