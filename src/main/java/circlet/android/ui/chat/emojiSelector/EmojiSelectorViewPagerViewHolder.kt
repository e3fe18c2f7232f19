/*
 * Builds each pager page as a LoadingRecyclerView. The inner list is tagged with an id that the
 * pager adapter looks up, given empty and error messages, made full size, and laid out as a grid
 * with as many columns as fit across the screen.
 */
package circlet.android.ui.chat.emojiSelector

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.dpToPx
import circlet.android.ui.bottomSheet.LoadingRecyclerView
import com.jetbrains.space.R

class EmojiSelectorViewPagerViewHolder(context: Context) : RecyclerView.ViewHolder(context.createLoadingView()) {
    companion object {
        private fun Context.createLoadingView(): LoadingRecyclerView {
            val view = LoadingRecyclerView(this)
            // This id must match R.id.recyclerListView, because EmojiSelectorViewPagerAdapter
            // finds the list by it when binding a page.
            view.recyclerView.id = R.id.recyclerListView
            view.setNoAvailableItems(R.string.nothing_available_loading_emoji_title)
            view.setErrorLoadingItems(R.string.emoji_search_error)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val sizeReaction = dpToPx(50).toInt()
            // The column count is screen width divided by a 50dp cell, using integer division. For
            // example, a 1080px screen at 3x density has 150px cells and gets 7 columns.
            val columnCount = resources.displayMetrics.widthPixels / sizeReaction
            val grid = GridLayoutManager(this, columnCount)
            view.recyclerView.layoutManager = grid
            // Fixed size lets the grid skip relaying out itself when only its items change.
            view.recyclerView.setHasFixedSize(true)
            return view
        }
    }
}
