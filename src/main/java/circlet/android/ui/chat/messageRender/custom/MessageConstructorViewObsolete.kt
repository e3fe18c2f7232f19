/*
 * Deprecated custom message view. Its binding is always null, and setContent renders nothing: it
 * checks that the content is a MessageConstructor, which throws ClassCastException for other
 * types, and then throws NullPointerException.
 */
package circlet.android.ui.chat.messageRender.custom

import android.widget.FrameLayout
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.databinding.ChatMessageContentMcBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

@Deprecated("")
class MessageConstructorViewObsolete protected constructor() : FrameLayout(null), CustomMessageView<ChatContract.MessageCustomContent> {

    val binding: ChatMessageContentMcBinding?
        get() = null

    override fun setContent(lifetime: Lifetime, coroutineContext: CoroutineContext, content: ChatContract.MessageCustomContent, listeners: ChatContract.MessageClickListeners?) {
        content as ChatContract.MessageCustomContent.MessageConstructor
        throw NullPointerException()
    }
}
