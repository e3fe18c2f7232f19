package circlet.android.domain.chats

import runtime.reactive.PropertyImpl

/**
 * A view's access to one opened chat: its handle once fetched.
 */
interface ChatHandleAccess {
    val fetchState: PropertyImpl<ChatHandleFetch>
}
