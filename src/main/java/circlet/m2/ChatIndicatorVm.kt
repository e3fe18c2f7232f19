package circlet.m2

import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.makeRecordId
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatch
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach

/**
 * The chat's badge: the unread counter and unread flag of the member's summary record in the
 * unread-status arena (the record [ChatVm.readAll] clears), kept current as the arena updates.
 */
class ChatIndicatorVm(val lifetime: Lifetime, chat: ChatVm) {
    val counter = PropertyImpl(0)
    val hasUpdates = PropertyImpl(false)

    init {
        lifetime.launchWithLifetime(dispatch()) {
            val arena = chat.client.arenaManager.resolveArena(makeRecordId(ChatUnreadStatusArena, chat.me.id))
            fun update() {
                val status = arena.recordSequence().firstOrNull() as? M2UnreadStatus
                counter.value = status?.counter ?: 0
                hasUpdates.value = status?.unread ?: false
            }
            update()
            arena.updates().forEach(lifetime) { _, _ -> update() }
        }
    }
}
