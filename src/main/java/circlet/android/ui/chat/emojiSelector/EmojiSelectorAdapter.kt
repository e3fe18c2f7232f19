/*
 * Shows selectable emojis in a RecyclerView, giving each non-null item a fixed-size image cell and
 * each null item a full-width loading row. Every bind ends the holder's previous lifetime and
 * makes a new one nested in the adapter's lifetime, so an image load started for a recycled cell
 * is tied to that lifetime and cannot outlive the adapter's.
 */
package circlet.android.ui.chat.emojiSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested
import app.listeners.ClickDispatcher

class EmojiSelectorAdapter(
    view: View,
    val key: String,
    val lifetime: Lifetime,
    val imageLoader: ImageLoader,
    val onEmojiSelected: (String) -> Unit
) : LoadingListAdapter<EmojiSelectorContract.Emoji, EmojiSelectorAdapter.EmojiSelectorViewHolder>(EmojiSelectorItemDiffCallback(), null) {

    enum class Type {
        EMOJI, LOADING
    }

    override fun onBindViewHolder(holder: EmojiSelectorViewHolder, position: Int) {
        // Runs for every holder type, ending the lifetime that scoped the last image load into
        // this view; on a Loading holder nothing else happens.
        holder.lifetimeSource?.terminate()

        when (holder) {
            is EmojiSelectorViewHolder.EmojiView -> {
                val item = getItem(position)

                // EmojiView holders are created only for the EMOJI type, which getItemViewType
                // gives only to non-null items, so this cast holds for the bound position.
                val emoji = item as EmojiSelectorContract.Emoji
                val holderLifetime = lifetime.makeNested()

                holder.lifetimeSource = holderLifetime

                holder.itemView.also {
                    it as ImageView
                    it.contentDescription = emoji.id
                    imageLoader.loadImage(
                        holderLifetime,
                        ImageType.EmojiImage(Target.ImageViewTarget(it), emoji.id)
                    )
                    // The click is routed through ClickDispatcher with this adapter, the number 7
                    // and the emoji; contentDescription carries the emoji id for accessibility.
                    it.setOnClickListener(ClickDispatcher(this, 7, emoji))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiSelectorViewHolder {
        return when (viewType) {
            // View types are enum ordinals, EMOJI 0 and LOADING 1; any other value also yields a
            // Loading holder.
            Type.EMOJI.ordinal -> EmojiSelectorViewHolder.EmojiView(parent.context)
            else -> EmojiSelectorViewHolder.Loading(parent.context)
        }
    }

    override fun submitList(list: List<EmojiSelectorContract.Emoji>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item at a position gets the loading row instead of an emoji cell.
        return if (getItem(position) != null) {
            Type.EMOJI.ordinal
        } else {
            Type.LOADING.ordinal
        }
    }

    abstract class EmojiSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Scope of the image load for the current bind; null until the first EmojiView bind and
         * terminated at the start of the next one.
         */
        var lifetimeSource: LifetimeSource? = null

        class EmojiView(context: Context) : EmojiSelectorViewHolder(
            ImageView(context).apply {
                /**
                 * The cell is 52 dp square with 10 dp padding on every side, leaving a 32 dp area
                 * for the image; the placeholder drawable shows until the loader replaces it.
                 */
                val padding = 10.dpToPx().toInt()
                val size = 52.dpToPx().toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = ViewGroup.LayoutParams(size, size)
                setImageDrawable(
                    placeholderDrawable(context, PlaceholderType.PlainLight, false)
                )
            }
        )

        class Loading(context: Context) : EmojiSelectorViewHolder(
            LayoutInflater.from(context).inflate(R.layout.view_emoji_selector_loading, null).also {
                // The loading row spans the width and fits its content height.
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
    }
}
