package circlet.android.ui.chat.emojiReactor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class EmojiReactorViewPagerAdapter(
    @DrawableRes private val drawableRes: Int? = null,
    @StringRes private val stringRes: Int? = null
) : ListAdapter<Any, RecyclerView.ViewHolder>(EmojiReactorDiffCallback()) {

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int) =
        EmojiReactorViewPagerViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as EmojiReactorViewPagerViewHolder) {
        val adapter = getItem(position) as EmojiReactorAdapter
        containerBinding.run {
            val emptyStateImageView = emptyStateImage
            val emptyStateHintView = emptyStateHint
            val emptyStateContainerView = emptyStateContainer
            val recyclerViewView = recyclerView

            // Visibility is reset on every bind because holders are reused and may still carry
            // another page's loading state.
            recyclerViewView.isVisible = true
            emptyStateImageView.isVisible = drawableRes != null
            drawableRes?.let { emptyStateImageView.setImageResource(it) }
            emptyStateHintView.isVisible = stringRes != null
            stringRes?.let { emptyStateHintView.setText(it) }
            // The empty-state container is hidden until the loading state reports true; while it
            // does, the list is hidden instead.
            emptyStateContainerView.isVisible = false

            // Observation is tied to the item adapter's own lifetime, not to the holder, so a
            // rebound holder keeps earlier observers until that lifetime ends.
            adapter.loadingState.observe(adapter.lifetime) { isLoading ->
                emptyStateContainerView.isVisible = isLoading
                recyclerViewView.isVisible = !isLoading
            }

            recyclerView.run {
                scrollToPosition(0)
                this.adapter = adapter
            }
        }
    }
}
