/*
 * Loads the menu items for a message, then shows them in a coroutine on mainContext within source.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.runtime.mainContext
import circlet.android.ui.chat.ChatContract
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch

/** [MessageMenusImpl.openMessageMenu] - body*/
internal class MessageMenusImplOpenMessageMenuTask(
    private val vm: AM2MessageVm,
    private val impl: MessageMenusImpl,
    private val tags: ChatContract.Tags,
    private val source: LifetimeSource
) {
    suspend fun run() {
        val items = MessageMenusImplOpenMessageMenuLoad(impl, vm, tags).load()
        // With no items, no dialog is shown and no coroutine is launched.
        if (items.isEmpty()) return

        // Loading runs in whatever context calls run, so the dialog is created explicitly on
        // mainContext.
        source.launch(mainContext) {
            MessageMenusImplOpenMessageMenuShow(impl, items).show()
        }
    }
}
