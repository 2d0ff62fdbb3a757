/*
 * Tests MainActivity's launch: the version line, the status message for the offline, online and
 * outdated cases, and the name dialog that repeats until a non-blank name is stored as record 1.
 * They also cover the update sheet and its store button. The update cases start RankServer and put
 * a version on it first.
 */
package com.alvitro.dogdogcomicv1

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alvitro.dogdogcomicv1.SheetRank.Controller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    private fun nameDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun enterName(dialog: AlertDialog, name: String) {
        dialog.findViewById<EditText>(R.id.edt_editbox).setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle lets the dialog's click handling and any follow-up run.
        idle(300)
    }

    @Test
    fun firstLaunchAsksForNameUntilOneIsGivenAndStoresItAsRecord1() {
        offline()
        val activity = start(MainActivity::class.java).get()
        // 1200 ms lets the delayed launch work finish.
        idle(1200)
        assertEquals("1.01.14 / en-US", activity.findViewById<TextView>(R.id.txvTemp).text)
        assertEquals(activity.getString(R.string.txvSysMsgOff), activity.findViewById<TextView>(R.id.txvMsg_Main).text)
        val first = nameDialog()
        assertTrue(first.isShowing)
        // A blank name brings up a new dialog, not the same one again.
        enterName(first, "   ")
        val second = nameDialog()
        assertNotSame(first, second)
        // The surrounding spaces are trimmed before storing.
        enterName(second, " Ann ")
        // Record 1 appears later, so the test polls for it.
        waitUntil { record() != null }
        assertEquals("Ann", record()!!.user)
        idle(200)
        assertEquals("Ann", activity.findViewById<TextView>(R.id.txvUser_Main).text)
        assertEquals(View.VISIBLE, activity.findViewById<Button>(R.id.btnMenu_Main).visibility)
    }

    @Test
    fun storedUserIsShownWithoutDialogAndAServerThatIsDownLeavesNoUpdate() {
        seedUser("Bob")
        // RankServer is not started here, so no version answer comes back and the message stays
        // on.
        val activity = start(MainActivity::class.java).get()
        idle(1200)
        assertEquals(activity.getString(R.string.txvSysMsgOn), activity.findViewById<TextView>(R.id.txvMsg_Main).text)
        assertEquals("Bob", activity.findViewById<TextView>(R.id.txvUser_Main).text)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing != true)
    }

    /** Puts a version on the server's board 1000 and waits for the launch to show message. */
    private fun versionCheck(name: String, code: String, message: Int): MainActivity {
        RankServer.start()
        Controller.updateAllData("1", name, code, "[1]", "0", 1000)
        val activity = start(MainActivity::class.java).get()
        // Polled for up to 5 s, since the answer comes from another process.
        waitUntil { activity.findViewById<TextView>(R.id.txvMsg_Main).text == activity.getString(message) }
        return activity
    }

    @Test
    fun newerVersionOnServerOpensUpdateSheetWhoseButtonTriesTheStore() {
        // 1.01.15 with code 26 is newer than the app's 1.01.14, so the update sheet opens.
        val activity = versionCheck("1.01.15", "26", R.string.txvSysMsgUpdate)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // With nothing to handle the store intent, the button toasts Fail and closes the sheet.
        sheet.findViewById<Button>(R.id.btnGoogle).performClick()
        assertEquals("Fail", ShadowToast.getTextOfLatestToast())
        assertTrue(!sheet.isShowing)

        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvitro.DogDogComics_CN"))
        // Registering a handler for the store intent lets the button start it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        activity.clickUpdate(View(activity))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnGoogle).performClick()
        assertEquals(store.data, nextStarted(activity)!!.data)
    }

    @Test
    fun sameVersionOnServerCountsAsCurrent() {
        // The same name with code 25 counts as current, so no sheet opens.
        versionCheck("1.01.14", "25", R.string.txvSysMsgOn)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
