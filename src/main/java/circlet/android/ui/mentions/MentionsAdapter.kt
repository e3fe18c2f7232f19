/*
 * Shows a list of mentions in a RecyclerView. Each row draws the mentioning chat message with
 * ChatMessageView, adds a title built from the contact name, and shows the chat's icon. The row
 * background depends on the row's position in the list. Each holder keeps a lifetime that is ended
 * before every rebind, so work for the previously shown message stops. Tapping a row passes the
 * contact key and message id to onMention.
 */
package circlet.android.ui.mentions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.getTintedDrawable
import circlet.android.runtime.utils.setVisible
import circlet.android.ui.chat.messageRender.common.PresentationParams
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import circlet.android.ui.mentions.MentionsContract.MentionItem
import com.jetbrains.space.R
import java.util.Locale
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeNested

class MentionsAdapter(val onMention: (contact: String, message: String) -> Unit) :
    ListAdapter<MentionItem, RecyclerView.ViewHolder>(ChatMessageDiffCallback()) {

    // these params will NEVER change.
    val presentationParams = PresentationParams()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChatMessageViewHolder.Data(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ChatMessageViewHolder
        // Ends the lifetime from the holder's previous binding before reuse, so the old message's
        // work does not keep running in the recycled view.
        holder.lifetime?.terminate()
        val mention = getItem(position)
        // Derived from the message's own lifetime, so ending either one stops this row's drawing
        // work.
        val messageLifetime = mention.msg.lifetime.makeNested()
        holder.lifetime = messageLifetime
        // Picks the card segment for the row. With itemCount 1 the only row gets the full shape.
        // With itemCount 3, rows 0, 1 and 2 get header, middle and footer. Because
        // areContentsTheSame returns false, every row is rebound on each new list, so these shapes
        // are recomputed whenever the list changes.
        val background = when {
            position == 0 && position == itemCount - 1 -> R.drawable.shape_bg_mention
            position == 0 -> R.drawable.shape_bg_mention_header
            position == itemCount - 1 -> R.drawable.shape_bg_mention_footer
            else -> R.drawable.shape_bg_mention_middle
        }
        holder.itemView.setBackgroundResource(background)
        val messageView = holder.itemView.findViewById<ChatMessageView>(R.id.chat_message_view)

        messageView.drawMessage(
            messageLifetime,
            mention.msg.coroutineContext,
            mention.msg,
            presentationParams
        )

        with(messageView.binding) {
            // Clears the message view's own backgrounds so that the row's card background shows
            // through.
            root.background = null
            replyContainer.background = null
            // The drawn message stays shown under its chat's name
            root.setVisible(true)
        }

        val context = holder.itemView.context
        val contactNameText = holder.itemView.findViewById<TextView>(R.id.contact_name)

        // Capitalises only the prefix's first character. For prefix "re" and name "Bob", the title
        // becomes "Re Bob", with characters 0 to 2 coloured.
        val prefix = mention.contactPrefix?.replaceFirstChar { it.uppercase(Locale.US) }
        var title: CharSequence = if (prefix != null) {
            SpannableString.valueOf("$prefix ${mention.contactName}").also { spannable ->
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.mark_color)),
                    0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else mention.contactName

        // For a private contact, the title is replaced entirely, so any prefix is dropped.
        if (mention.privateContact) {
            // trailing spaces leave room for the private icon
            title = SpannableString.valueOf("${mention.contactName}   ").also { spannable ->

                val image = getTintedDrawable(context, R.drawable.ic_private, R.color.mark_color)
                // ImageSpan draws the drawable at its bounds, so without setBounds the icon would
                // have zero size.
                image.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
                val imageSpan = ImageSpan(image)
                // For "Bob", the string "Bob   " has length 6. The span covers index 4 only, the
                // middle trailing space, which the icon replaces, leaving a space on each side of
                // it.
                spannable.setSpan(
                    imageSpan,
                    spannable.length - 2, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        contactNameText.text = title

        holder.itemView.findViewById<ImageView>(R.id.chatImage)
            .setImageDrawable(ContextCompat.getDrawable(context, mention.chatIcon))

        // Reports the contact key and the server message id, not the temporary id.
        holder.itemView.setOnClickListener { onMention(mention.contactKey, mention.msg.id) }
    }

    class ChatMessageDiffCallback : DiffUtil.ItemCallback<MentionItem>() {

        override fun areItemsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean {
            // items match by message id or, failing that, by temporary id
            return oldItem.msg.id == newItem.msg.id || oldItem.msg.temporaryId?.let { it == newItem.msg.temporaryId } ?: false
        }

        override fun areContentsTheSame(oldItem: MentionItem, newItem: MentionItem): Boolean {
            // contents are always treated as changed
            return false
        }

    }

    /**
     * Base holder type that owns the lifetime of whatever it currently shows. The lifetime is null
     * until the first bind.
     */
    sealed class ChatMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var lifetime: LifetimeSource? = null

        /**
         * Inflates the row with no parent, so the layout params are set here: full width, height
         * wrapping the content, and horizontal margins from handbook_margin.
         */
        class Data(context: Context) : ChatMessageViewHolder(run {
            LayoutInflater.from(context)
                .inflate(R.layout.item_handbook_section, null).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also {
                        val margin = context.resources.getDimensionPixelSize(
                            R.dimen.handbook_margin
                        )
                        it.marginStart = margin
                        it.marginEnd = margin
                    }
                }
        })
    }
}
