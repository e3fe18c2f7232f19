/*
 * Shows a clickable list of users grouped under header rows, each user drawn as a full or compact
 * contact row. getItemViewType maps every item to an ItemViewType ordinal, and onCreateViewHolder
 * turns it back into a header or contact view holder. onBindViewHolder binds user rows to the
 * item's lifetime before loading the avatar with the holder's lifetimeSource. Both submitList
 * overloads set the expanded property back to true once a new list is committed, so anything
 * observing it sees the list reopened after each update.
 */
package circlet.android.ui.chat.emojiReactor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chat.emojiReactor.EmojiReactorContract.UserListItem
import circlet.android.ui.chat.emojiSelector.LoadingListAdapter
import circlet.android.ui.contactList.ContactListAdapter
import com.jetbrains.space.R
import com.jetbrains.space.databinding.EmojiHeaderViewBinding
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

class EmojiReactorAdapter(
    id: String,
    internal val onUserClick: (UserListItem.User) -> Unit,
    internal val lifetime: Lifetime
) :
    LoadingListAdapter<UserListItem, RecyclerView.ViewHolder>(EmojiReactorItemDiffCallback(), id) {

    /**
     * Starts true; reset to true after each list commit if it was set false meanwhile.
     */
    val expanded: PropertyImpl<Boolean> = PropertyImpl(true)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as UserListItem
        return when (item) {
            is UserListItem.User -> if (item.compact) ItemViewType.PROFILE_COMPACT else ItemViewType.PROFILE
            is UserListItem.Header -> ItemViewType.HEADER
        }.ordinal
    }


    /**
     * Calls the parent's two-argument submitList directly, not the override below, and resets
     * expanded in its own commit callback.
     */
    override fun submitList(list: MutableList<UserListItem>?) = super.submitList(list) {
        if (expanded.value.not()) {
            expanded.value = true
        }
    }

    /**
     * The caller's commitCallback runs after expanded is reset, so it already sees true.
     */
    override fun submitList(list: List<UserListItem>?, commitCallback: Runnable?) {
        super.submitList(list) {
            if (expanded.value.not()) {
                expanded.value = true
            }
            commitCallback?.run()
        }
    }

    /**
     * Ordinals are the view types, so getItemViewType and onCreateViewHolder rely on this order.
     */
    enum class ItemViewType {
        HEADER,
        PROFILE,
        PROFILE_COMPACT
    }

    /**
     * For example a compact user yields ordinal 2, which maps back to a Compact contact holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ItemViewType.values()[viewType]) {
            ItemViewType.HEADER -> Header(parent.context)
            ItemViewType.PROFILE -> ContactListAdapter.ContactListViewHolder.Default(parent.context)
            ItemViewType.PROFILE_COMPACT -> ContactListAdapter.ContactListViewHolder.Compact(parent.context)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Smart-casts holder to LifetimeVh for bindLifetime below; a holder of another type makes
        // the cast throw.
        holder as LifetimeVh
        val item = getItem(position) as UserListItem
        when (item) {
            is UserListItem.User -> {
                // Only user rows bind a lifetime; it has to come before loadImage, which reads
                // lifetimeSource with !!.
                holder.bindLifetime(item.lifetime)
                val userName = item.title
                when (holder) {
                    is ContactListAdapter.ContactListViewHolder.Default -> {
                        holder.binding.run {
                            root.background = ContextCompat.getDrawable(
                                root.context,
                                com.jetbrains.space.R.drawable.selectable_background_with_cyan_tint
                            )
                            title.title.text = userName
                            // Set visible on every bind because a recycled row may have had it
                            // hidden.
                            lastMessageContainer.root.visibility = View.VISIBLE
                            lastMessageContainer.messageText.text = item.subtitle
                            // Set on every bind so a recycled row calls back with its current
                            // item.
                            root.setOnClickListener {
                                onUserClick(item)
                            }
                        }
                        item.imageLoader.loadImage(
                            holder.lifetimeSource!!,
                            ImageType.AvatarImage(holder.binding.avatar, item.profile)
                        )
                    }
                    is ContactListAdapter.ContactListViewHolder.Compact -> {
                        holder.binding.run {
                            root.background = ContextCompat.getDrawable(
                                root.context,
                                com.jetbrains.space.R.drawable.selectable_background_with_cyan_tint
                            )
                            title.text = userName
                            root.setOnClickListener {
                                onUserClick(item)
                            }
                        }
                        item.imageLoader.loadImage(
                            holder.lifetimeSource!!,
                            ImageType.AvatarImage(holder.binding.avatar, item.profile)
                        )
                    }
                }
            }
            is UserListItem.Header -> {
                (holder as EmojiReactorAdapter.Header).binding.run {
                    titleText.background = ContextCompat.getDrawable(
                        titleText.context,
                        com.jetbrains.space.R.drawable.selectable_background_with_cyan_tint
                    )
                    titleText.setText(item.title)
                }
            }
        }
    }

    /**
     * The private constructor leaves the Context constructor as the only way to build it, with the
     * HeaderView filling the row width.
     */
    class Header private constructor(view: HeaderView) : LifetimeVh(view) {
        constructor(context: Context) :
            this(
                HeaderView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                })

        /**
         * Binds the header layout from the HeaderView's first child, so that child must be the
         * emoji header view.
         */
        val binding = EmojiHeaderViewBinding.bind(view.getChildAt(0))
    }
}
