/*
 * Binds a RecyclerView of avatar items: person avatars, fixed icons, thread reply info and an
 * unread badge. getItemViewType maps each item subclass to an enum ordinal, and onCreateViewHolder
 * maps it back, with person avatars and icons both using the Icon holder. Each bind first
 * terminates the holder's previous lifetime, so work started for the old item stops before reuse,
 * then sends every row's click to the one onClick callback. Diffing goes through
 * AvatarListDiffCallback, which matches items by id.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.widgets.setMarginStart
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewThreadInfoInMessageBinding
import com.jetbrains.space.databinding.WidgetReplyPictureBinding
import kotlin.NoWhenBranchMatchedException
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

/**
 * onClick is read when a row is clicked, not when it is bound, so reassigning it also affects rows
 * already bound.
 */
class AvatarListAdapter(
        var onClick: () -> Unit) : ListAdapter<AvatarListItem, RecyclerView.ViewHolder>(AvatarListDiffCallback()) {

    /**
     * Ordinals serve as view type ids, and both mapping methods below use this same enum, which
     * keeps them in step.
     */
    enum class ItemViewType { PERSON_ICON, THREAD_INFO, ICON, UNREAD_BADGE }

    /**
     * Each subclass wraps a custom view and binds or checks that view's first child.
     */
    abstract class AvatarListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Icon(context: Context) :
                AvatarListViewHolder(PersonIconView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                            context.resources.getDimensionPixelSize(R.dimen.avatar_item_size_m),
                            context.resources.getDimensionPixelSize(R.dimen.avatar_item_size_m)
                    )
                }) {
            // Expects PersonIconView to hold the reply picture layout as its first child.
            val binding = WidgetReplyPictureBinding.bind((itemView as ViewGroup).getChildAt(0))
        }

        class ThreadInfo(context: Context) :
                AvatarListViewHolder(ThreadInfoView(context).apply {
                    /**
                     * Width wraps the content and height fills the row.
                     */
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {
            val binding = ViewThreadInfoInMessageBinding.bind((itemView as ViewGroup).getChildAt(0))
        }

        class UnreadBadge(context: Context) :
                AvatarListViewHolder(BadgeUnreadView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.CENTER
                    }
                }) {
            init {
                // The badge layout must have an ImageView as its first child.
                val rootView = (itemView as ViewGroup).getChildAt(0) ?: throw NullPointerException("rootView")
                // The cast only checks the child: it throws ClassCastException when the first
                // child is not an ImageView, and the result is not kept.
                rootView as ImageView
            }
        }

        /**
         * Stays null until a PersonIcon bind. Every bind terminates it, but only PersonIcon binds
         * replace it.
         */
        var lifetime: LifetimeSource? = null
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so each new AvatarListItem subclass must get a branch here and in
        // onCreateViewHolder.
        return when (getItem(position)) {
            is AvatarListItem.PersonIcon -> ItemViewType.PERSON_ICON.ordinal
            is AvatarListItem.ThreadInfo -> ItemViewType.THREAD_INFO.ordinal
            is AvatarListItem.Icon -> ItemViewType.ICON.ordinal
            is AvatarListItem.UnreadBadge -> ItemViewType.UNREAD_BADGE.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // values()[viewType] inverts the ordinal. PERSON_ICON and ICON build the same holder class
        // but keep separate view types, so their recycled views are pooled apart.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.PERSON_ICON -> AvatarListViewHolder.Icon(parent.context)
            ItemViewType.THREAD_INFO -> AvatarListViewHolder.ThreadInfo(parent.context)
            ItemViewType.ICON -> AvatarListViewHolder.Icon(parent.context)
            ItemViewType.UNREAD_BADGE -> AvatarListViewHolder.UnreadBadge(parent.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val avatarVH = holder as AvatarListViewHolder

        // Stops work tied to the item this holder showed before.
        avatarVH.lifetime?.terminate()
        val listItem = getItem(position)
        // Replaces the listener set by any earlier bind.
        avatarVH.itemView.setSingleClickListener { onClick() }

        when (listItem) {
            is AvatarListItem.PersonIcon -> {
                val avatarHolder = avatarVH as AvatarListViewHolder.Icon
                val personIconItem = listItem
                // Derived from the item's own lifetime and stored on the holder so that the next
                // bind can terminate it.
                val avatarLifetime = personIconItem.lifetime.nested()
                avatarVH.lifetime = avatarLifetime
                val avatarView = avatarHolder.binding.replyPicture
                personIconItem.imageLoader.loadImage(avatarLifetime, ImageType.AvatarImage(
                        avatarView,
                        personIconItem.profile,
                        R.dimen.avatar_in_list_size_m)
                )
                val padding = avatarView.resources.getDimensionPixelSize(R.dimen.avatar_with_border_padding_m)
                // Equal padding on every side insets the image within the background set below.
                avatarView.setPadding(padding, padding, padding, padding)
                // Background is chosen by the status circle's declaration order.
                val backgroundRes = when (personIconItem.statusCircle.ordinal) {
                    // Any ordinal above 3 throws, so a new status circle constant needs a drawable
                    // here.
                    0 -> R.drawable.bg_avatar_app
                    1 -> R.drawable.bg_avatar_file
                    2 -> R.drawable.bg_avatar_note
                    3 -> R.drawable.bg_avatar_user
                    else -> throw NoWhenBranchMatchedException()
                }
                avatarView.setBackgroundResource(backgroundRes)
            }
            is AvatarListItem.Icon -> {
                with((avatarVH as AvatarListViewHolder.Icon).binding.replyPicture) {
                    // isTeam picks the threads icon, otherwise the notification icon, shown as one
                    // picture tinted with the default icon color.
                    val drawableResId = if (listItem.isTeam) R.drawable.ic_threads_filled_24 else R.drawable.ic_notification_white_24dp
                    val padding = resources.getDimensionPixelSize(R.dimen.reply_preview_icon_padding)
                    setPadding(padding, padding, padding, padding)
                    showSinglePicture()
                    picture.setImageResource(drawableResId)
                    picture.setImageTint(R.color.icon_default)
                    setBackgroundResource(R.drawable.bg_option)
                }
            }
            is AvatarListItem.ThreadInfo -> {
                val viewHolder = avatarVH as AvatarListViewHolder.ThreadInfo
                val ctx = viewHolder.binding.repliesNumber.context
                val repliesCount = listItem.numberOfReplies
                val messageTime = listItem.lastReplyTime
                with(viewHolder.binding.lastReplyTime) {
                    // The time shows only with a reply time and a positive count, so 0 replies
                    // with a time still hides it.
                    if (messageTime != null && repliesCount > 0) {
                        isVisible = true
                        text = formatRelativeTime(messageTime, DateTimeMode.DEFAULT)
                    } else {
                        isVisible = false
                    }
                }
                val padding = ctx.resources.getDimensionPixelSize(R.dimen.unread_avatars_padding_left)
                with(viewHolder.binding.repliesNumber) {
                    // With replies, say 3, the plural string gets 3 as both count and format
                    // argument, plus a start margin. With 0 or fewer, the new question text shows
                    // with no margin.
                    text = if (repliesCount > 0) {
                        setMarginStart(padding)
                        ctx.resources.getQuantityString(R.plurals.replies, repliesCount, repliesCount)
                    } else {
                        setMarginStart(0)
                        ctx.getString(R.string.new_question)
                    }
                    // repliesCounterColor is a color resource id, resolved through the holder's
                    // context.
                    setTextColor(ContextCompat.getColor(ctx, listItem.repliesCounterColor))
                }
            }

            is AvatarListItem.UnreadBadge -> {
            }
        }
    }
}
