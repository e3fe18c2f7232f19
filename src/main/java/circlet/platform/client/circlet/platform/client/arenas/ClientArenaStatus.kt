package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.Lifetime

interface ClientArenaStatus {
    var isActive: Boolean

    val isClosed: Boolean

    val debugInfo: ArenaDebugInfo.ArenaStatus

    companion object {
        /**
         * The returned status reports each status change through onStatusChanged and is tied to
         * the given lifetime.
         */
        fun create(
            name: String,
            config: ClientArenaConfig,
            channel: BufferedChannel<Any>,
            lifetime: Lifetime,
            onStatusChanged: (StatusValue) -> Unit
        ): ClientArenaStatus = Status(name, config, channel, lifetime, onStatusChanged)
    }
}
