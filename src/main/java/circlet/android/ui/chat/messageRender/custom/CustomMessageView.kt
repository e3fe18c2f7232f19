/*
 * Contract for message views that accept a content object, a lifetime, a coroutine context and
 * optional click listeners.
 */
package circlet.android.ui.chat.messageRender.custom

import circlet.android.ui.chat.ChatContract
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

interface CustomMessageView<T: ChatContract.MessageCustomContent> {
    fun setContent(lifetime: Lifetime, coroutineContext: CoroutineContext, content: T, listeners: ChatContract.MessageClickListeners?)
}
