/*
 * Renders a message's reactions as chips in a flexbox-laid-out RecyclerView. Each chip is either
 * the add-reaction chip, chosen when addEmojiDrawable is non-null, or an emoji chip with a count.
 * Lists submitted to the ListAdapter are diffed by ReactionsInMessageDiffCallback and bound into
 * one holder type. Each bind ends the holder's previous lifetime and opens a new one nested in the
 * item's lifetime, which scopes the emoji image load.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.ui.common.ReactionViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.jetbrains.space.databinding.ChatMessageReactionBinding
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

/**
 * The callbacks are mutable properties read inside the click lambdas when a click happens, so
 * replacing one also affects chips that are already bound.
 */
class ReactionsInMessageAdapter(
    var onAddReactionClick: () -> Unit,
    var onReactionClick: (ReactionViewModel) -> Unit,
    var onReactionLongClick: (ReactionViewModel) -> Unit
) :
    ListAdapter<ReactionViewModel, RecyclerView.ViewHolder>(ReactionsInMessageDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates Default holders.
        val holder = holder as ReactionInMessageViewHolder
        // the previous binding's lifetime ends before the holder is reused
        holder.lifetime?.terminate()
        val item = getItem(position)
        when (holder) {
            is ReactionInMessageViewHolder.Default -> {
                // The nested lifetime ends either when the item's own lifetime ends or when this
                // holder is bound again.
                val lt = item.lifetime.makeNested()
                holder.lifetime = lt

                with(holder.binding) {
                    val context = main.context
                    // The add chip and emoji chips use different dimension resources, and width
                    // and height get the same value, so the icon is square.
                    val dimen =
                        if (item.addEmojiDrawable != null) 2131099888 else 2131099890
                    val iconSize = context.resources.getDimensionPixelSize(dimen)
                    icon.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = iconSize
                        width = iconSize
                    }

                    // Every view property set in one branch is also set in the other, because a
                    // recycled holder may have last shown the other kind of chip.
                    if (item.addEmojiDrawable != null) {
                        counter.isVisible = false
                        icon.setImageDrawable(item.addEmojiDrawable)
                        reaction.setOnClickListener {
                            onAddReactionClick()
                        }
                        // Clears the long-click listener that an earlier emoji binding may have
                        // left on this reused view.
                        reaction.setOnLongClickListener(null)
                        main.background =
                            ContextCompat.getDrawable(holder.itemView.context, 2131165413)
                    } else {
                        counter.isVisible = true
                        // The counter colour and the background both switch on meReacted, so the
                        // user's own reactions stand out.
                        counter.setTextColor(
                            ContextCompat.getColor(
                                context,
                                if (item.meReacted) 2131034139 else 2131034298
                            )
                        )
                        counter.text = item.count.toString()
                        val boundEmoji = holder.boundEmoji
                        // The emoji image is requested on every bind, because ending the previous
                        // binding's lifetime cancels any load it started.
                        item.imageLoader.loadImage(
                            lt,
                            ImageType.EmojiImage(Target.ImageViewTarget(icon), item.emoji, PlaceholderType.PlainDark)
                        )
                        // Recorded so the holder keeps the emoji it last showed.
                        holder.boundEmoji = item.emoji
                        main.background = if (item.meReacted)
                            ContextCompat.getDrawable(holder.itemView.context, 2131165412)
                        else
                            ContextCompat.getDrawable(holder.itemView.context, 2131165413)
                        // The listener captures this bind's item, and the next bind replaces it.
                        reaction.setOnClickListener { onReactionClick(item) }
                        reaction.setOnLongClickListener {
                            onReactionLongClick(item)
                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            true
                        }
                    }

                    // The tag is set in both branches, so it always matches the item currently
                    // bound.
                    icon.tag = item.id
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every position gets a Default holder.
        return ReactionInMessageViewHolder.Default(parent.context)
    }

    sealed class ReactionInMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind, which is why the termination call at the top of
         * onBindViewHolder is null-safe.
         */
        var lifetime: LifetimeSource? = null
        var boundEmoji = ""

        /**
         * Wrap-content flexbox params let the chips flow and wrap across lines.
         */
        class Default(context: Context) : ReactionInMessageViewHolder(ReactionInMessage(context).apply {
            layoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {
            val binding: ChatMessageReactionBinding

            // Looks up the children in the order count, icon, main, updating id before each
            // lookup. If a view is missing, the exception names the first one not found: for
            // example, when count is found but icon is not, it names R.id.icon.
            init {
                val view = itemView as ReactionInMessage
                var id = libraries.icons.R.id.count
                var result: ChatMessageReactionBinding? = null
                val counter = ViewBindings.findChildViewById<TextView>(view, id)
                if (counter != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (icon != null) {
                        id = R.id.main
                        val main = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (main != null) {
                            result = ChatMessageReactionBinding(view, counter, icon, main, view)
                        }
                    }
                }
                binding = result ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }
        }
    }
}
