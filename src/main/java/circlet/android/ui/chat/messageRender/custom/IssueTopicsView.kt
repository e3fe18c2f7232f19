/*
 * Shows a single topic name as a styled chip in a horizontal row. createBackground builds a
 * three-layer drawable of rounded rectangles that gives the chip an offset border. Each instance
 * builds one such background when it is constructed and hands that same drawable to every chip it
 * creates. setTopics replaces whatever chip was shown before.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.dpToPx
import com.jetbrains.space.R

class IssueTopicsView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Uses windowBackground as the fill color, and is created while the property initializers run,
     * ahead of the init block.
     */
    val topicBackground = createBackground(this, R.color.windowBackground)

    init {
        orientation = LinearLayout.HORIZONTAL
        // Clipping is turned off, so anything a child draws past its own bounds is not cut by this
        // layout.
        clipChildren = false
        clipToPadding = false
        val padding = dpToPx(2).toInt()
        setPadding(padding, padding, padding, padding)
    }

    /** Shows the topic's name on the topic background, struck through when [strikeThrough]. */
    fun setTopics(topicName: String, strikeThrough: Boolean) {
        // Clearing first means at most one chip is shown, even after repeated calls.
        removeAllViews()
        addView(TextView(context).apply {
            text = topicName
            background = topicBackground
            paintFlags = if (strikeThrough) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        })
    }

    companion object {
        fun createBackground(view: View, @ColorRes backgroundColor: Int): LayerDrawable {
            val borderColor = ContextCompat.getColor(view.context, R.color.colorPrimary)
            val bgColor = ContextCompat.getColor(view.context, backgroundColor)

            val radius = view.context.resources.getDimension(R.dimen.chat_topic_border_radius)
            // Eight values: an x and a y radius for each of the four corners, all equal.
            val radii = floatArrayOf(
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
            )

            val transparentColor = view.context.resources.getDimensionPixelSize(R.dimen.chat_topic_transparent_stroke)

            val backgroundRect = ShapeDrawable().apply {
                paint.color = bgColor
                shape = RoundRectShape(radii, null, null)
            }

            val transparentRect = ShapeDrawable().apply {
                paint.color = borderColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = transparentColor.toFloat()
                shape = RoundRectShape(radii, null, null)
            }

            // This layer keeps the default fill style, so unlike transparentRect it draws as a
            // solid rounded rectangle in the border color.
            val borderRect = ShapeDrawable().apply {
                paint.color = borderColor
                paint.strokeWidth = transparentColor.toFloat()
                shape = RoundRectShape(radii, null, null)
            }

            return LayerDrawable(arrayOf(borderRect, backgroundRect, transparentRect)).apply {
                // Layer 0 is inset on the left and top, while the other two are inset on the right
                // and bottom. With a 2px stroke on a 100x40 chip, the solid border spans 2..100 by
                // 2..40 and the background spans 0..98 by 0..38. That leaves a 2px band of border
                // color along the right and bottom edges.
                setLayerInset(0, transparentColor, transparentColor, 0, 0)
                setLayerInset(1, 0, 0, transparentColor, transparentColor)
                setLayerInset(2, 0, 0, transparentColor, transparentColor)
            }
        }
    }
}
