/*
 * Loads a message's menu items by delegating to MessageMenusImpl.createMessageMenu with the stored
 * message and tags.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.ChatContract

internal class MessageMenusImplOpenMessageMenuLoad(
    private val impl: MessageMenusImpl,
    private val vm: AM2MessageVm,
    private val tags: ChatContract.Tags,
){
    suspend fun load()
        = impl.createMessageMenu(vm, tags)
}
