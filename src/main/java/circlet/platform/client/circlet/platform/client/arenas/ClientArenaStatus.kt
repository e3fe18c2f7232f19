/*
 * Describes an arena's status: whether it is active or closed, a way to set activity, and a debug
 * snapshot.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime

interface ClientArenaStatus {
    val isActive: Boolean

    fun setActive(active: Boolean)

    val isClosed: Boolean

    fun getDebugInfo(): ArenaDebugInfo.ArenaStatus

    companion object {
        /**
         * Builds a Status from the arena name, config, request channel, lifetime and a callback
         * that takes a Boolean.
         */
        fun create(
            name: String,
            config: ClientArenaConfig,
            channel: Channel<ArenaUpdateRequestType>,
            lifetime: Lifetime,
            onStatusChanged: (Boolean) -> Unit
        ): ClientArenaStatus = Status(name, config, channel, lifetime, onStatusChanged)
    }
}
