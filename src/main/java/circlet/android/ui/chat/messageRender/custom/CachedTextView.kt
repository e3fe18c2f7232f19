/*
 * Renders a plain text message whose inflated root is itself the text view. The init block passes
 * that same view as both the binding root and its message field. setContent binds the content's
 * cached text to the view and picks either a draft or a primary text color.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import circlet.android.runtime.widgets.TextViewWithLinksFixes
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentTextBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class CachedTextView(context: Context) : FrameLayout(context, null, 0),
    CustomMessageView<ChatContract.MessageCustomContent> {

    val binding: ChatMessageContentTextBinding

    init {
        val view = View.inflate(context, R.layout.chat_message_content_text, null)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = ChatMessageContentTextBinding(
            view as TextViewWithLinksFixes,
            view
        )
    }

    override fun setContent(
        lifetime: Lifetime, coroutineContext: CoroutineContext, content: ChatContract.MessageCustomContent, listeners: ChatContract.MessageClickListeners?
    ) {
        // Non-Text content throws a ClassCastException here. The color is set on every call, so a
        // view later given non-draft content does not keep the draft color.
        val text = content as ChatContract.MessageCustomContent.Text
        text.cachedText.bindTo(binding.message)
        binding.message.setTextColorRes(if (text.draft) R.color.textColorDraftMessage else R.color.textColorPrimary)
    }
}
