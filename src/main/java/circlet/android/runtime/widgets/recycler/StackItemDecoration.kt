package circlet.android.runtime.widgets.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Stacks a horizontal row of items (avatars) from its trailing edge: with [overlap], each item but
 * the first laid out slides under its neighbour by a quarter of its height; without, they sit side
 * by side.
 */
class StackItemDecoration(private val overlap: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!overlap || parent.getChildAdapterPosition(view) <= 0) return
        val manager = parent.layoutManager as? LinearLayoutManager ?: return
        if (manager.orientation != RecyclerView.HORIZONTAL) return
        val shift = -(view.layoutParams.height.takeIf { it > 0 } ?: view.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)) / 4
        // A reversed row grows from the end, so the item overlaps the one on its right.
        if (manager.reverseLayout) outRect.right = shift else outRect.left = shift
    }
}
