/*
 * Insets and draws a horizontal divider below each list item. getItemOffsets reserves the
 * divider's height under every item but the last, and onDraw paints into that space using the same
 * position rule, so the gaps and the lines stay in step.
 */
package circlet.android.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] under every item but the last, indented by offset pixels from the list's start.
 * The divider starts as the theme's list divider.
 */
class DividerWithOffsetItemDecoration(context: Context, private val offset: Int) : RecyclerView.ItemDecoration() {

    /**
     * The TypedArray is recycled once its drawable has been read; a theme without the attribute
     * gets an empty ColorDrawable.
     */
    var divider: Drawable = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable ?: ColorDrawable()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With paddingLeft 16 and offset 72, the divider runs from x = 88 to the inner right edge.
        val left = parent.paddingLeft + offset
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips views with no adapter position and the last item: with 5 items, positions 0 to
            // 3 get a divider.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // The divider starts below the child's bottom margin, not at its edge.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Same test as onDraw, so space is reserved exactly where a divider is drawn.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }
}
