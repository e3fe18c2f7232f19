package circlet.android.runtime.widgets.recycler

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
    val drawable: Drawable,
    val height: Int?,
    val insetStart: Int,
    val pinnedAmount: () -> Int = { 0 }
) :
    RecyclerView.ItemDecoration() {

    // The loop stops before the last index, so with itemsCount 3 only children 0 and 1 get a
    // divider; zero or one item draws nothing.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val pinned = pinnedAmount()
        val itemsCount = adapter.itemCount
        for (i in 0 until itemsCount - 1) {
            val view = parent.getChildAt(i) ?: continue
            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = view.bottom + params.bottomMargin
            // A null height falls back to the drawable's intrinsic height.
            val bottom = top + (height ?: drawable.intrinsicHeight)

            // With pinned = 2, the divider under child 1 spans the full width; a pinned value of 0
            // never drops the inset.
            val insetStart = if (i + 1 == pinned && pinned > 0) 0 else insetStart
            val start = parent.paddingLeft + insetStart
            val end = parent.width - parent.paddingRight

            drawable.setBounds(start, top, end, bottom)
            drawable.draw(c)
        }
    }
}
