/*
 * Tests MainMenu's buttons and sheets. Each click is checked by the class and extras of the next
 * started activity. The share sheet is checked by the intents it builds, or by the toast it shows
 * when no app can take them.
 */
package com.alvitro.dogdogcomicv1

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainMenuTest : AppTest() {
    @Test
    fun menuShowsUserAndOpensComicsAndGames() {
        seedUser("Ann")
        val menu = start(MainMenu::class.java).get()
        idle(400)
        assertEquals("Ann", menu.findViewById<TextView>(R.id.txvUserNameShow).text)
        assertEquals(View.VISIBLE, menu.findViewById<TextView>(R.id.txvWelcome_MainMenu).visibility)

        menu.clickGame(View(menu))
        val games = ShadowDialog.getLatestDialog()
        games.findViewById<Button>(R.id.btnMora).performClick()
        assertEquals(Game2RockPaperScissors::class.java.name, nextStarted(menu)!!.component!!.className)
        // Picking a game also closes the dialog.
        assertFalse(games.isShowing)
        menu.clickComics(View(menu))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnFull).performClick()
        assertEquals(ComicFullShow::class.java.name, nextStarted(menu)!!.component!!.className)

        menu.clickGame(View(menu))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPick).performClick()
        val pick = nextStarted(menu)!!
        assertEquals(ShowPic::class.java.name, pick.component!!.className)
        assertEquals(1, pick.getIntExtra("info", 0))

        menu.showGame01(View(menu))
        // showGame01 sends info 1 and game 4.
        assertEquals(listOf(1, 4), nextStarted(menu)!!.run { listOf(getIntExtra("info", 0), getIntExtra("game", 0)) })
        // Each bound button handler is called with a fresh view and must start the listed screen;
        // testing2 starts MainMenu again.
        val direct = mapOf<(View) -> Unit, Class<*>>(menu::testing to Game2RockPaperScissors::class.java,
            menu::showUserInfo to UserInfo::class.java, menu::comic4Show to Comic4Show::class.java,
            menu::comicFull to ComicFullShow::class.java, menu::testing2 to MainMenu::class.java)
        for ((button, screen) in direct) {
            button(View(menu))
            assertEquals(screen.name, nextStarted(menu)!!.component!!.className)
        }
    }

    @Test
    fun shareSheetSendsAppNameMessageAndLink() {
        seedUser("Ann")
        val menu = start(MainMenu::class.java).get()
        menu.clickShare(View(menu))
        // Share first toasts the network-on message.
        assertEquals(menu.getString(R.string.txvNetworkOn), ShadowToast.getTextOfLatestToast())
        val sheet = ShadowDialog.getLatestDialog()
        // With checkActivities on, starting an intent that no activity handles throws, which leads
        // to the not-installed toast.
        shadowOf(menu.application).checkActivities(true)
        sheet.findViewById<ImageView>(R.id.imvWhatsapp_share).performClick()
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast())
        // Turned off again so later share intents are recorded instead of thrown.
        shadowOf(menu.application).checkActivities(false)

        sheet.findViewById<ImageView>(R.id.imvWechat_share).performClick()
        val wechat = nextStarted(menu)!!
        // imvWechat_share targets an explicit component, and its text holds the app name, the
        // message and the link.
        assertEquals(ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), wechat.component)
        val text = wechat.getStringExtra(Intent.EXTRA_TEXT)!!
        for (part in listOf(R.string.app_name, R.string.shareMsg, R.string.appsLink)) {
            assertTrue(text.contains(menu.getString(part)))
        }

        sheet.findViewById<ImageView>(R.id.imvLine_share).performClick()
        // imvLine_share starts a wrapper whose EXTRA_INTENT holds the real intent, with the link
        // at the end of its text.
        val line = nextStarted(menu)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("jp.naver.line.android", line.component!!.packageName)
        assertTrue(line.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(menu.getString(R.string.appsLink)))
    }
}
