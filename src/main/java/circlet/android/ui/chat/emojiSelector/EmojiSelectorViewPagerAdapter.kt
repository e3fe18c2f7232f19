/*
 * Serves as a pager adapter whose every page item is an EmojiSelectorAdapter. On bind, each page's
 * inner RecyclerView is given that item as its adapter, so the page shows whatever the inner
 * adapter lists.
 */
package circlet.android.ui.chat.emojiSelector

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R

class EmojiSelectorViewPagerAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(EmojiSelectorDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves whatever adapter the recycled page view already had.
        val pageItem = getItem(position) as EmojiSelectorAdapter?
        (holder as EmojiSelectorViewPagerViewHolder).itemView.findViewById<RecyclerView>(R.id.recyclerListView)
            .let {
                if (pageItem != null) it.adapter = pageItem
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EmojiSelectorViewPagerViewHolder(parent.context)
}
