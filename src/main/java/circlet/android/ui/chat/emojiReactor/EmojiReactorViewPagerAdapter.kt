/*
 * Pages of a pager, each showing one emoji's user list: every item is an EmojiReactorAdapter that
 * onBindViewHolder attaches to the page's RecyclerView. The optional empty-state image and hint
 * are set on each bind. The page then switches between the list and the empty-state container as
 * the item adapter reports its loading state.
 */
package circlet.android.ui.chat.emojiReactor

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.common.list.ListState

class EmojiReactorViewPagerAdapter(
    @DrawableRes private val drawableRes: Int? = null,
    @StringRes private val stringRes: Int? = null
) : ListAdapter<Any, RecyclerView.ViewHolder>(EmojiReactorDiffCallback()) {

    // The pager's own RecyclerView is the parent of its pages.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EmojiReactorViewPagerViewHolder(parent as RecyclerView)

    /**
     * Items must be EmojiReactorAdapter instances and holders EmojiReactorViewPagerViewHolder; any
     * other type throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as EmojiReactorViewPagerViewHolder) {
        val adapter = getItem(position) as EmojiReactorAdapter
        containerBinding.run {
            val emptyStateImageView = emptyStateImage
            val emptyStateHintView = emptyStateHint
            val emptyStateContainerView = emptyStateContainer
            val recyclerViewView = recyclerView

            recyclerViewView.isVisible = true
            emptyStateImageView.isVisible = drawableRes != null
            drawableRes?.let { emptyStateImageView.setImageResource(it) }
            emptyStateHintView.isVisible = stringRes != null
            stringRes?.let { emptyStateHintView.setText(it) }
            // The container stays hidden until the item adapter reports LOADING_FIRST_PAGE.
            emptyStateContainerView.isVisible = false

            // The item adapter reports each state change to the holder bound last; the first page
            // counts as loading until its state says otherwise.
            adapter.onLoadingStateChanged = { state ->
                if (recyclerViewView.adapter === adapter) {
                    val isLoading = state == ListState.LOADING_FIRST_PAGE
                    emptyStateContainerView.isVisible = isLoading
                    recyclerViewView.isVisible = !isLoading
                }
            }

            recyclerView.run {
                // The scroll position is reset to the top on each bind.
                scrollToPosition(0)
                this.adapter = adapter
            }
        }
    }
}
