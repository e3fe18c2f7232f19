/*
 * Reports saved tag changes for a chat list item to the listener as a list of tag ids, taken from
 * a saved-tag source rather than from the callback argument.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Source
import runtime.reactive.toProperty

/**
 * Обработчик изменения лейблов "Сохранено" на элементе списка сообщении.
 */
internal class SavedTagsChangedHandler(
    private val listener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm,
    private val savedTagSource: Source<List<ChatContract.SavedMessageTag>>,
    private val lifetime: Lifetime
) : (List<ChatContract.SavedMessageTag>) -> Unit {
    /**
     * On each call, the ids come from the source's current value, converted to a property on the
     * lifetime with an empty list as its initial value.
     */
    override fun invoke(savedTags: List<ChatContract.SavedMessageTag>) = listener.onSavedTagsChanged(
        messageVm.message,
        savedTagSource.toProperty(lifetime, emptyList()).value.map { it.id }
    )
}
