/*
 * Holds one page for a RecyclerView-backed pager: the container layout is inflated with
 * attachToRoot false because the parent RecyclerView attaches item views itself, and the list
 * nested inside that container is bound and set up once for the holder.
 */
package circlet.android.ui.chat.emojiReactor

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.setupRecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewNestedRecyclerViewBinding
import com.jetbrains.space.databinding.ViewNestedRecyclerViewContainerBinding

class EmojiReactorViewPagerViewHolder(
    parent: RecyclerView,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.view_nested_recycler_view_container, parent, false)
) {

    /** The page: its list and the empty state shown over it while the list loads. */
    val containerBinding: ViewNestedRecyclerViewContainerBinding = ViewNestedRecyclerViewContainerBinding.bind(itemView)

    val binding: ViewNestedRecyclerViewBinding

    /**
     * binding has no initializer, so it must be assigned here; it wraps the container's
     * recyclerView view, and setupRecyclerView runs once per created holder, not on every bind.
     */
    init {
        with(ViewNestedRecyclerViewBinding.bind(containerBinding.recyclerView)) {
            binding = this
            this.recyclerView.setupRecyclerView()
        }
    }
}
