package circlet.android.domain.chats

import runtime.reactive.Property

/**
 * What the chat screen reads of the in-chat navigation: the jump arrows and the active provider.
 */
interface AndroidMessageListNavigationVmInputs {
    val canJumpUp: Property<Boolean>
    val canJumpDown: Property<Boolean>
    val activeProvider: Property<AndroidInChatNavigationProvider>
}
