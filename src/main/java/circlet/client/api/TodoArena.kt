package circlet.client.api

import circlet.platform.api.Arena

object TodoArena : Arena<TodoItemRecord> {
    override val prefix: String = "Todo"
    private val enabled = true

    /**
     * isSingle mirrors the private enabled flag, which is always true.
     */
    override val isSingle: Boolean
        get() = enabled
}
