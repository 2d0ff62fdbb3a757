/*
 * Keeps one image matrix and rebuilds it from scratch on every drawable change, size change and
 * pinch step, so scale never builds up inside the matrix itself. drawAtScale fits the drawable
 * centered in the view, then multiplies that fit by the pinch scale around the last focus point.
 */
package com.alvitro.dogdogcomicv1

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a comic page fitted to the view, which the reader scales with a two-finger pinch around
 * the point between the fingers. A new page starts again at its fitted size.
 */
class ScaleImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var scale = 1f
    private var focusX = 0f
    private var focusY = 0f

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Steps multiply, so two 1.5 steps give 2.25; the range 1 to 5 keeps the page from
            // shrinking below its fitted size.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 5f)
            focusX = detector.focusX
            focusY = detector.focusY
            drawAtScale()
            return true
        }
    })

    init {
        // imageMatrix only takes effect with ScaleType.MATRIX.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        scale = 1f
        drawAtScale()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawAtScale()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return true
    }

    private fun drawAtScale() {
        val page = drawable ?: return
        // Before layout the width is 0, and a drawable without an intrinsic size reports -1;
        // onSizeChanged runs this again once a size exists.
        if (width == 0 || page.intrinsicWidth <= 0 || page.intrinsicHeight <= 0) return
        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(0f, 0f, page.intrinsicWidth.toFloat(), page.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        // At scale 2 with focus (100, 200), a fitted point at (150, 200) moves to (200, 200) while
        // the focus point stays where it is.
        matrix.postScale(scale, scale, focusX, focusY)
        imageMatrix = matrix
    }
}
