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

    // Only items before the last adapter position get a divider, so with itemsCount 3 only items
    // 0 and 1 get a divider; zero or one item draws nothing.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val pinned = pinnedAmount()
        val itemsCount = adapter.itemCount
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION || position >= itemsCount - 1) continue
            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = view.bottom + params.bottomMargin
            // A null height falls back to the drawable's intrinsic height.
            val bottom = top + (height ?: drawable.intrinsicHeight)

            // With pinned = 2, the divider under item 1 spans the full width; a pinned value of 0
            // never drops the inset.
            val insetStart = if (position + 1 == pinned && pinned > 0) 0 else insetStart
            val start = parent.paddingLeft + insetStart
            val end = parent.width - parent.paddingRight

            drawable.setBounds(start, top, end, bottom)
            drawable.draw(c)
        }
    }
}
