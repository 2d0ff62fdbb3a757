package com.alvitro.dogdogcomicv1

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start (start.sh runs it alone): launches MainActivity as the launcher does, lets
 * the first launch settle, prints what the screen shows and saves target/MainActivity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun launch() {
        val activity = start(MainActivity::class.java).get()
        idle(3000)
        val screen = activity.window.decorView
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        for (root in listOfNotNull(screen, dialog)) printTexts(root)
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        canvas.drawColor(Color.WHITE)
        screen.draw(canvas)
        if (dialog != null) {
            dialog.measure(
                View.MeasureSpec.makeMeasureSpec(screen.width * 9 / 10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST)
            )
            dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
            canvas.drawColor(0x66000000)
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        File("target/MainActivity.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/MainActivity.png")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
