/*
 * Shows chat content in a RecyclerView by mapping each ChatMessageViewModel subtype to its own row
 * holder. getItemViewType turns an item into an ItemViewType ordinal, onCreateViewHolder turns
 * that ordinal back into the matching ChatMessageViewHolder subclass, and onBindViewHolder fills
 * the holder from the item at the same position. ChatMessageDiffCallback decides which rows are
 * kept, moved or rebound when a new list is submitted, and every applied list is passed to the
 * constructor callback. Each holder keeps a LifetimeSource, which is ended on every rebind so a
 * message row drawn earlier stops its work.
 */
package circlet.android.ui.chat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import circlet.android.ui.chat.ChatContract.ChatMessageViewModel
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import circlet.android.ui.chat.messageRender.common.PresentationParams
import circlet.android.ui.contactList.ContactViewLoading
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessagesBegginingBinding
import com.jetbrains.space.databinding.ViewSectionHeaderBinding
import com.jetbrains.space.databinding.ViewThreadSeparatorBinding
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

/**
 * The callback defaults to doing nothing, so the adapter can be built without one.
 */
class ChatAdapter(
    private val onCurrentListUpdated: (List<ChatMessageViewModel>) -> Unit = {}
) : ListAdapter<ChatMessageViewModel, RecyclerView.ViewHolder>(
    ChatAdapter.ChatMessageDiffCallback()
) {

    // The view-type ints RecyclerView sees are these ordinals, and onCreateViewHolder indexes
    // values() with them, so both sides always agree even if entries are reordered.
    enum class ItemViewType {
        DATA, LOADING, CHANNEL_BEGINNING, SIMPLE_SEPARATOR, THREAD_HEADER_SEPARATOR, LIMIT_MESSAGE, SECTION_HEADER
    }

    // A single PresentationParams instance is passed to every message row this adapter draws.
    private val presentationParams = PresentationParams()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChatMessageViewHolder
        // The previous lifetime is ended for every rebind, whatever the new item's type, but only
        // Data items get a fresh one below.
        viewHolder.lifetime?.terminate()
        val item = getItem(position)
        if (item is ChatMessageViewModel.Data) {
            // The nested lifetime ends when the item's own lifetime ends or when this holder is
            // rebound, whichever comes first.
            val lf = item.lifetime.makeNested()
            viewHolder.lifetime = lf
            holder.itemView.findViewById<ChatMessageView>(R.id.chatMessageView)
                .drawMessage(lf, item.coroutineContext, item, presentationParams)
        } else {
            // These casts hold only because getItemViewType gave this position the view type whose
            // holder class matches the item. Loading, SimpleSeparator and LimitMessage rows have
            // fixed layouts and need no binding.
            when (item) {
                is ChatMessageViewModel.ThreadHeaderSeparator ->
                    (holder as ChatMessageViewHolder.ThreadHeaderSeparator).binding.labelView.text = item.text
                is ChatMessageViewModel.SectionHeader ->
                    (holder as ChatMessageViewHolder.SectionHeader).binding.label.text = item.text
                is ChatMessageViewModel.ChannelBeginning -> {
                    val beginning = holder as ChatMessageViewHolder.ChannelBeginning
                    val res = beginning.view.resources
                    // With renderDetails present, the text is built from its title and subtitle
                    // resources; when it is null, the all-users text is shown.
                    item.renderDetails?.let {
                        beginning.binding.secondTextView.text =
                            res.getString(R.string.togglable_chat_removed_users, res.getString(it.titleRes), res.getString(it.subtitleRes))
                    } ?: run {
                        beginning.binding.secondTextView.text = res.getText(R.string.togglable_chat_all_users)
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An int that is not an ItemViewType ordinal would throw here, because values() is indexed
        // directly.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.DATA -> ChatMessageViewHolder.Data(parent.context)
            ItemViewType.LOADING -> ChatMessageViewHolder.Loading(parent.context)
            ItemViewType.CHANNEL_BEGINNING -> ChatMessageViewHolder.ChannelBeginning(parent.context)
            ItemViewType.SIMPLE_SEPARATOR -> ChatMessageViewHolder.SimpleSeparator(parent.context)
            ItemViewType.THREAD_HEADER_SEPARATOR -> ChatMessageViewHolder.ThreadHeaderSeparator(parent.context)
            ItemViewType.SECTION_HEADER -> ChatMessageViewHolder.SectionHeader(parent.context)
            ItemViewType.LIMIT_MESSAGE -> ChatMessageViewHolder.LimitMessage(parent.context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ChatMessageViewModel.Data -> ItemViewType.DATA
            is ChatMessageViewModel.Loading -> ItemViewType.LOADING
            is ChatMessageViewModel.SimpleSeparator -> ItemViewType.SIMPLE_SEPARATOR
            is ChatMessageViewModel.ThreadHeaderSeparator -> ItemViewType.THREAD_HEADER_SEPARATOR
            is ChatMessageViewModel.SectionHeader -> ItemViewType.SECTION_HEADER
            is ChatMessageViewModel.ChannelBeginning -> ItemViewType.CHANNEL_BEGINNING
            // LimitMessage is matched by equality, not by type. Because this when is an
            // expression, a new ChatMessageViewModel subtype will not compile until it gets a
            // branch here.
            ChatMessageViewModel.LimitMessage -> ItemViewType.LIMIT_MESSAGE
        }.ordinal
    }

    // Runs after a submitted list has been diffed and applied, so the callback receives the list
    // as it is now shown.
    override fun onCurrentListChanged(previousList: MutableList<ChatMessageViewModel>, currentList: MutableList<ChatMessageViewModel>) {
        onCurrentListUpdated(currentList)
    }

    class ChatMessageDiffCallback : DiffUtil.ItemCallback<ChatMessageViewModel>() {
        override fun areItemsTheSame(oldItem: ChatMessageViewModel, newItem: ChatMessageViewModel): Boolean =
            if (oldItem is ChatMessageViewModel.Data && newItem is ChatMessageViewModel.Data)
                /**
                 * Two Data items are treated as the same row when their ids match, or when both
                 * carry the same non-null temporaryId. For example, an item with temporaryId t and
                 * id a, followed by one with temporaryId t and id b, keeps its row instead of
                 * being removed and reinserted.
                 */
                oldItem.id == newItem.id || (oldItem.temporaryId != null && oldItem.temporaryId == newItem.temporaryId)
            else
                oldItem.id == newItem.id

        // Message rows are always rebound; other items compare by equality.
        override fun areContentsTheSame(oldItem: ChatMessageViewModel, newItem: ChatMessageViewModel): Boolean =
            if (oldItem is ChatMessageViewModel.Data && newItem is ChatMessageViewModel.Data) {
                false
            } else {
                oldItem == newItem
            }

    }

    // The lifetime field stays null until the holder first shows a Data item.
    abstract class ChatMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var lifetime: LifetimeSource? = null

        /**
         * Views are inflated or built without a parent, so each holder sets its own match-parent
         * width and wrap-content height.
         */
        class Loading(context: Context) :
            ChatMessageViewHolder(ContactViewLoading(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })

        class Data(context: Context) :
            ChatMessageViewHolder(ChatMessageView(context).apply { layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })

        class ThreadHeaderSeparator(context: Context) : ChatMessageViewHolder(
            View.inflate(context, R.layout.view_thread_separator, null).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })
        {
            // The binding is created once per holder and reused on every bind.
            val binding = ViewThreadSeparatorBinding.bind(itemView)
        }

        class SectionHeader(context: Context) :
            ChatMessageViewHolder(View.inflate(context, R.layout.view_section_header, null).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })
        {
            val binding = ViewSectionHeaderBinding.bind(itemView)
        }

        class ChannelBeginning(context: Context) :
            ChatMessageViewHolder(View.inflate(context, R.layout.chat_messages_beggining, null).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })
        {
            // Kept so onBindViewHolder can reach this row's resources when it formats strings.
            val view: View = itemView
            val binding = ChatMessagesBegginingBinding.bind(itemView)
        }

        class SimpleSeparator(context: Context) :
            ChatMessageViewHolder(View.inflate(context, R.layout.message_separator, null).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })

        class LimitMessage(context: Context) : ChatMessageViewHolder(View.inflate(context, R.layout.nav_chat_message_limit_message, null).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }) {
            init {
                // If the inflated layout lacks this child view, holder creation fails with a
                // NullPointerException that names the missing resource.
                val showLastMessages = ViewBindings.findChildViewById<TextView>(itemView, R.id.showLastMessages)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.showLastMessages))
                // The click listener is attached once, when the holder is created, and is not
                // changed by binding.
                showLastMessages.setOnClickListener(ChatClickListener(context, 2))
            }
        }
    }
}
