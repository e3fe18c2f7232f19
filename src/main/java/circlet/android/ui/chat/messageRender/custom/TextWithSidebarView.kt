/*
 * Renders a custom chat message as text beside a colored sidebar marker. setContent expects
 * TextWithMarker content: it sets the message, hides the sidebar icon and picks the divider's
 * background drawable from the event type.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentTextWithSidebarBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class TextWithSidebarView(context: Context) : FrameLayout(context), CustomMessageView<ChatContract.MessageCustomContent> {

    val binding = ChatMessageContentTextWithSidebarBinding.bind(
        View.inflate(context, R.layout.chat_message_content_text_with_sidebar, null).also { addView(it) }
    )

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: ChatContract.MessageCustomContent,
        listeners: ChatContract.MessageClickListeners?
    ) {
        // Any other kind of content fails this cast with a ClassCastException.
        content as ChatContract.MessageCustomContent.TextWithMarker

        binding.message.setText(content.message)

        // The icon is hidden on every bind, whatever state a reused view was in before.
        binding.sidebar.icon.visibility = View.GONE
        // This when is an expression with no else branch, so it must cover every event type and
        // each type maps to one marker drawable.
        val res = when (content.type) {
            ChatContract.EventType.POSITIVE -> R.drawable.shape_commit_marker
            ChatContract.EventType.NEUTRAL -> R.drawable.shape_info_marker
            ChatContract.EventType.NEGATIVE -> R.drawable.shape_warning_marker
        }
        binding.sidebar.divider.setBackgroundResource(res)
    }
}
