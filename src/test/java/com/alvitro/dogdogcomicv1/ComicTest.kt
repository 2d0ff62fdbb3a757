/*
 * Robolectric tests of Comic4Show, Comic3Landscape and ComicFullShow. Each test seeds record 1,
 * opens a list entry and idles so the page can load. It then checks the views, the spoken text,
 * the stored counters and the next started intent. Helpers read a drawable's resource id from its
 * shadow, convert text size back to sp, step through panels, and feed a two-finger pinch into
 * ScaleImage.
 */
package com.alvitro.dogdogcomicv1

import android.content.Intent
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

class ComicTest : AppTest() {
    /**
     * Passes no view and uses the position as the id; list positions here line up with comic
     * numbers, so position 2 shows comic02.
     */
    private fun ListView.open(position: Int) = performItemClick(null, position, position.toLong())

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Turns pixels back into sp: 50 px at a scaledDensity of 2 is 25.
     */
    private fun TextView.sp() = textSize / resources.displayMetrics.scaledDensity

    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    /** Presses next once per panel, checking its picture and line, then once more to wrap. */
    private fun walkPanels(comic: android.app.Activity, panels: List<Int>, firstLine: Int, next: () -> Unit) {
        for ((i, panel) in panels.withIndex()) {
            next()
            assertEquals(panel, comic.findViewById<ImageView>(R.id.imv1).resId())
            // Panel lines are read as consecutive string ids, so panel i uses firstLine + i.
            assertEquals(comic.getString(firstLine + i), comic.findViewById<TextView>(R.id.txvDialog01).text.toString())
        }
        next()
    }

    @Test
    fun oneByOneShowsTitleAndFourPanelsThatWrapAndCountsTheView() {
        // The counters start at 2 and 1, and opening one comic must raise both by one.
        seedUser("Ann") { comictime = 2; adcount = 1 }
        val comic = start(Comic4Show::class.java).get()
        val list = comic.findViewById<ListView>(R.id.listView01)
        assertEquals(33, list.adapter.count)
        list.open(2)
        idle(400)
        val page = comic.window.decorView
        val name = comic.getString(R.string.comic02)
        assertEquals(listOf(name, "$name 1"), listOf(page.text(R.id.txvDialog01), page.text(R.id.txvComicName)))
        assertEquals(name, shadowOf(comic.tts).lastSpokenText)
        assertEquals(listOf(3, 2), record()!!.run { listOf(comictime, adcount) })
        val panels = listOf(R.drawable.mainchar01, R.drawable.mainchar02, R.drawable.mainchar03, R.drawable.mainchar04)
        walkPanels(comic, panels, R.string.comic02txv1) { comic.next(null) }
        assertEquals(listOf(name, "$name 1"), listOf(page.text(R.id.txvDialog01), page.text(R.id.txvComicName)))
        assertEquals(R.drawable.empty, comic.findViewById<ImageView>(R.id.imv1).resId())
        comic.backComicMenu(View(comic))
        assertEquals(View.VISIBLE, list.visibility)
        // Position 4 is not shown in place; it starts Comic3Landscape with its number.
        list.open(4)
        val landscape = nextStarted(comic)!!
        assertEquals(Comic3Landscape::class.java.name, landscape.component!!.className)
        assertEquals(4, landscape.getIntExtra("extra_data", 0))
    }

    @Test
    fun fontSizeCyclesAndSpeakerMuteAreKept() {
        seedUser("Ann")
        val comic = start(Comic4Show::class.java).get()
        val dialog = comic.findViewById<TextView>(R.id.txvDialog01)
        // Each tap adds 15 sp, from 25 up to 70, then wraps back to 25.
        val sizes = (1..5).map { comic.fontsize(dialog); dialog.sp() }
        assertEquals(listOf(25f, 40f, 55f, 70f, 25f), sizes)
        // Three more taps go 40, 55, 70, which stores TextSize 4, while the speaker toggle stores
        // 1 for muted.
        repeat(3) { comic.fontsize(dialog) }
        comic.speaker(dialog)
        assertEquals(listOf(4, 1), listOf(prefs().getInt("TextSize", 0), prefs().getInt("speaker", 0)))
        comic.findViewById<ListView>(R.id.listView01).open(1)
        idle(400)
        // Muted, so opening a comic speaks nothing.
        assertEquals(null, shadowOf(comic.tts).lastSpokenText)

        // A new Comic4Show and a Comic3Landscape both read the saved size and mute state.
        val again = start(Comic4Show::class.java).get()
        assertEquals(70f, again.findViewById<TextView>(R.id.txvDialog01).sp())
        assertEquals(R.drawable.speaker_off, again.findViewById<ImageView>(R.id.imvSpeaker_comic4show).resId())
        val landscape = start(Comic3Landscape::class.java, Intent(context, Comic3Landscape::class.java).putExtra("extra_data", 5)).get()
        assertEquals(70f, landscape.findViewById<TextView>(R.id.txvDialog01).sp())
        again.speaker(dialog)
        assertEquals(0, prefs().getInt("speaker", 1))
    }

    @Test
    fun eighthViewShowsAnAdOnlineThenThePortraitComicAndAtTheNextThresholdTheComic() {
        // Starting at adcount 6, the test expects the second opening below to be the one whose ad
        // resets adcount to 0 and raises adtime from 1 to 2.
        seedUser("Ann") { adcount = 6; adtime = 1 }
        val comic = start(Comic4Show::class.java).get()
        idle(100)
        val list = comic.findViewById<ListView>(R.id.listView01)
        list.open(4)
        idle(400)
        // Landscape numbers go to Comic3Landscape while the list stays up and nothing is spoken.
        assertEquals(4, nextStarted(comic)!!.getIntExtra("extra_data", 0))
        assertEquals(listOf(View.VISIBLE, null), listOf(list.visibility, shadowOf(comic.tts).lastSpokenText))
        list.open(3)
        idle(500)
        // A portrait comic opens in place, so no intent is started.
        assertEquals(null, nextStarted(comic))
        assertEquals(comic.getString(R.string.comic03), comic.window.decorView.text(R.id.txvDialog01))
        assertEquals(listOf(0, 2), record()!!.run { listOf(adcount, adtime) })

        // Setting adcount to 7 directly makes the next opening due for an ad again.
        offMain { dao().updateMyRecord(record()!!.apply { adcount = 7 }) }
        list.open(1)
        idle(500)
        assertEquals(comic.getString(R.string.comic01), comic.window.decorView.text(R.id.txvDialog01))
        assertEquals(listOf(0, 3), record()!!.run { listOf(adcount, adtime) })
        offMain { dao().updateMyRecord(record()!!.apply { adcount = 7 }) }
        list.open(5)
        idle(500)
        val back = nextStarted(comic)!!
        // Flags are compared exactly, so REORDER_TO_FRONT must be the only flag on the intent back
        // to the landscape screen.
        assertEquals(listOf(5, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), listOf(back.getIntExtra("extra_data", 0), back.flags))
    }

    @Test
    fun fullPageOpensWhenItsAdIsDueButNotLoaded() {
        // An ad is due at adcount 7, but adNotLoaded leaves none loaded; the page still opens, and
        // the counter goes to 8 instead of 0.
        seedUser("Ann") { adcount = 7 }
        val comic = adNotLoaded { start(ComicFullShow::class.java).get() }
        val list = comic.findViewById<ListView>(R.id.listView01)
        list.open(34)
        idle(400)
        assertEquals(listOf(View.INVISIBLE, 8), listOf(list.visibility, record()!!.adcount))
    }

    @Test
    fun testUserAndOfflineReaderSkipTheAd() {
        // The test17e user online and Ann offline both reach the page without an ad, and adcount
        // moves from 9 to 10.
        for (user in listOf("test17e", "Ann")) {
            if (user == "Ann") offline()
            seedUser(user) { adcount = 9 }
            val comic = start(Comic4Show::class.java).get()
            comic.findViewById<ListView>(R.id.listView01).open(1)
            idle(400)
            assertEquals(comic.getString(R.string.comic01), comic.window.decorView.text(R.id.txvDialog01))
            assertEquals(10, record()!!.adcount)
            offMain { dao().deleteMyRecord(record()!!) }
        }
    }

    @Test
    fun landscapeComicShowsTitleAndThreePanelsThenBack() {
        val create = Robolectric.buildActivity(Comic3Landscape::class.java, Intent(context, Comic3Landscape::class.java).putExtra("extra_data", 8)).create()
        // The TTS made during create is captured before the rest of the lifecycle runs, so the
        // check below shows it has been shut down by the time the screen is visible.
        val first = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val comic = create.start().postCreate(null).resume().visible().get()
        assertTrue(shadowOf(first).isShutdown)
        val page = comic.window.decorView
        val name = comic.getString(R.string.comic08)
        assertEquals(listOf(name, "$name 1"), listOf(page.text(R.id.txvDialog01), page.text(R.id.txvComicName)))
        val panels = listOf(R.drawable.dinner01, R.drawable.dinner02, R.drawable.dinner03)
        walkPanels(comic, panels, R.string.comic08txv1) { comic.next(null) }
        assertEquals(name, page.text(R.id.txvDialog01))
        comic.backComicMenu(View(comic))
        assertEquals(Comic4Show::class.java.name, nextStarted(comic)!!.component!!.className)
    }

    @Test
    fun fullPageTogglesToAZoomThatAPinchScales() {
        seedUser("Ann") { comictime = 5 }
        val comic = start(ComicFullShow::class.java).get()
        val list = comic.findViewById<ListView>(R.id.listView01)
        assertEquals(38, list.adapter.count)
        // Opening position 34 raises comictime from 5 to 6 and hides the list.
        list.open(34)
        idle(400)
        assertEquals(6, record()!!.comictime)
        assertEquals(View.INVISIBLE, list.visibility)
        assertEquals(comic.getString(R.string.comic34), comic.window.decorView.text(R.id.txvComicName))
        val zoom = comic.findViewById<ScaleImage>(R.id.scale_image)
        assertEquals(R.drawable.alien_invasion1024, zoom.resId())
        val normal = comic.findViewById<CheckBox>(R.id.normal)
        val change = comic.findViewById<CheckBox>(R.id.change)
        // change swaps the plain image out for the zoomable ScaleImage.
        change.performClick()
        assertEquals(comic.getString(R.string.comicChangeSizeYes), comic.window.decorView.text(R.id.state_text))
        assertEquals(View.GONE, comic.findViewById<ImageView>(R.id.image).visibility)
        // idle lets layout and the matrix set-up run before the baseline scale is read.
        idle(100)
        val before = scaleOf(zoom)
        pinch(zoom)
        // The fingers go from 180 dp to 300 dp apart, about 1.67 times, which is inside the 1 to 5
        // clamp; the 1.3 threshold leaves a margin.
        assertTrue(scaleOf(zoom) > before * 1.3f)
        normal.performClick()
        assertEquals(View.GONE, zoom.visibility)
        change.performClick()
        // After change and then next, the page is back at normal with the zoom hidden.
        comic.next(zoom)
        assertEquals(listOf(true, false, View.GONE), listOf(normal.isChecked, change.isChecked, zoom.visibility))
        comic.backComicMenu(View(comic))
        assertEquals(ComicFullShow::class.java.name, nextStarted(comic)!!.component!!.className)
    }

    /**
     * MSCALE_X is the fit scale times the pinch scale, since the matrix has no rotation.
     */
    private fun scaleOf(view: ImageView) = FloatArray(9).also { view.imageMatrix.getValues(it) }[Matrix.MSCALE_X]

    private fun pinch(view: View) {
        val down = SystemClock.uptimeMillis()
        val ids = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        // Builds an event from flat x, y pairs; the pointer count is the number of pairs, and the
        // ids are cut to that count.
        fun event(action: Int, time: Long, vararg xy: Float): MotionEvent {
            val coords = (0 until xy.size / 2).map { i -> MotionEvent.PointerCoords().apply { x = xy[2 * i]; y = xy[2 * i + 1]; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(down, down + time, action, coords.size, ids.copyOf(coords.size).requireNoNulls(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val dp = view.resources.displayMetrics.density
        val cx = view.width / 2f
        val cy = view.height / 2f
        // Distances are in dp, so the gesture is the same physical size on any density.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, cx - 90 * dp, cy))
        // Pointer index 1 is packed into the action bits for the second finger.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, cx - 90 * dp, cy, cx + 90 * dp, cy))
        for (step in 1..10) {
            // Each step widens each finger's offset by 6 dp, from 96 to 150 dp.
            val d = (90 + step * 6) * dp
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 10 + step * 20L, cx - d, cy, cx + d, cy))
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, cx - 150 * dp, cy, cx + 150 * dp, cy))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 310, cx - 150 * dp, cy))
    }
}
