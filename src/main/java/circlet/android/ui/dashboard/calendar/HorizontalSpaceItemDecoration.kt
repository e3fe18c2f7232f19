package circlet.android.ui.dashboard.calendar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the day strip out a week to a screen: each day is a seventh of [screenWidthDp] wide, with
 * [spaceDp] on each side of it.
 */
class HorizontalSpaceItemDecoration(private val screenWidthDp: Int, private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val space = (spaceDp * density).toInt()
        val width = (screenWidthDp * density / DAYS_ON_SCREEN).toInt() - 2 * space
        if (view.layoutParams.width != width) {
            view.layoutParams.width = width
        }
        outRect.left = space
        outRect.right = space
    }

    private companion object {
        const val DAYS_ON_SCREEN = 7
    }
}
