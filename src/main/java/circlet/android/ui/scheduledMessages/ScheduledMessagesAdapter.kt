/*
 * Shows scheduled messages as a list of chat message rows. Each binding gets a lifetime nested
 * under the message's own lifetime, and rebinding the holder ends the previous one. Row
 * backgrounds depend on position, so the rows read as one rounded block. The diff callback matches
 * rows by id or temporary id but treats contents as always changed, so each submitted list rebinds
 * every kept row and refreshes its position-based background.
 */
package circlet.android.ui.scheduledMessages

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.widgets.setPaddingTop
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import circlet.android.ui.chat.messageRender.common.PresentationParams
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

class ScheduledMessagesAdapter :
    ListAdapter<ScheduledMessagesContract.ScheduledMessage, RecyclerView.ViewHolder>(
        ChatMessageDiffCallback()
    ) {

    /**
     * Holds the lifetime of the current binding, or null before the first bind, so the next bind
     * can end it.
     */
    abstract class ChatMessageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var lifetimeSource: LifetimeSource? = null

        // The row is a message view of its own (view_chat_message is the message view's content, with no R.id.message in it)
        class Data(context: Context) : ChatMessageViewHolder(ChatMessageView(context).apply { id = R.id.message }
            .apply {
                // The thread padding dimension is applied as start and end margins, so the row's
                // background is inset from the list edges.
                val userThreadHorizontalPadding = context.resources.getDimensionPixelSize(
                    R.dimen.user_thread_horizontal_padding
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = userThreadHorizontalPadding
                    marginEnd = userThreadHorizontalPadding
                }
            }) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatMessageViewHolder =
        ChatMessageViewHolder.Data(parent.context)


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatMessageViewHolder.Data.
        viewHolder as ChatMessageViewHolder

        // A recycled holder still runs the previous message's drawing under the old lifetime, and
        // ending it stops that work before new content is drawn.
        viewHolder.lifetimeSource?.terminate()

        val item = getItem(position)

        // The nested lifetime ends either when the message's own lifetime ends or when this holder
        // is rebound.
        val lf = item.msg.lifetime.makeNested()
        viewHolder.lifetimeSource = lf

        // With three items, position 0 gets the top shape, position 1 the middle, and position 2
        // the bottom; a single item matches the first case and gets the full shape.
        val drawableId = when {
            position == 0 && position == itemCount - 1 ->  R.drawable.bg_circle_background
            position == 0 -> R.drawable.bg_circle_background_top
            position == itemCount - 1 -> R.drawable.bg_circle_background_bottom
            else -> R.drawable.bg_circle_background_middle
        }
        viewHolder.itemView.setBackgroundResource(drawableId)

        // The row view itself carries R.id.message, so the lookup returns the root
        // ChatMessageView.
        val mv = viewHolder.itemView.findViewById<ChatMessageView>(R.id.message)
        mv.drawMessage(
            lf,
            item.msg.coroutineContext,
            item.msg,
            PresentationParams()
        )

        // The message's own backgrounds and top padding are cleared so that only the row
        // background set above shows.
        mv.binding.apply {
            root.background = null
            replyContainer.background = null
            root.setPaddingTop(0)

            // A tap on the reply area runs the message's long-click handler.
            replyContainer.setSingleClickListener {
                item.msg.commonContent.clickListeners.onMessageLongClickListener()
            }
        }
    }

    class ChatMessageDiffCallback : DiffUtil.ItemCallback<ScheduledMessagesContract.ScheduledMessage>() {
        /**
         * A shared temporaryId counts only when it is non-null; otherwise any two items that both
         * lack a temporary id would be matched.
         */
        override fun areItemsTheSame(
            oldItem: ScheduledMessagesContract.ScheduledMessage,
            newItem: ScheduledMessagesContract.ScheduledMessage
        ): Boolean =
            oldItem.msg.id == newItem.msg.id ||
                    (oldItem.msg.temporaryId != null && oldItem.msg.temporaryId == newItem.msg.temporaryId)

        /**
         * Returning false means every matched item is reported as changed and rebound.
         */
        override fun areContentsTheSame(
            oldItem: ScheduledMessagesContract.ScheduledMessage,
            newItem: ScheduledMessagesContract.ScheduledMessage
        ): Boolean =
            false
    }

}
