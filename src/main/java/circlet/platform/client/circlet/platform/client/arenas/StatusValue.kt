/*
 * Models an arena's state as three objects that replace themselves on Status. Suspended becomes
 * Live on setActive(false). It becomes Disconnected once isActive is read after five minutes. Live
 * goes back to Suspended on setActive(true). Disconnected becomes Live on setActive(false) and
 * asks for a connect.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import circlet.platform.api.now
import circlet.platform.api.toEpochMillis

internal interface StatusValue : ClientArenaStatus {

    class Suspended(val status: Status) : StatusValue {
        /**
         * Each new Suspended restarts the timer, because setValue always gets a fresh instance.
         */
        val createdAt: Long = now().toEpochMillis()
        var updatePending = false

        override val isActive: Boolean get() {
            val timeSuspended = now().toEpochMillis() - createdAt
            // The 300000 ms limit is five minutes. A read at 300001 ms returns false and switches
            // the state to Disconnected.
            val active = timeSuspended < 300000L

            if (!active) {
                status.setValue(Disconnected(status))
            }

            return active
        }

        override fun setActive(active: Boolean) {
            if (!active) {
                status.setValue(Live(status))
                if (updatePending) {
                    // trySend never suspends, so state changes stay synchronous.
                    status.updates.trySend(ArenaUpdateRequestType.Update)
                }
            }
        }

        override val isClosed: Boolean get() {
            // remember the request so that an update is sent once the arena becomes live again
            updatePending = true
            return false
        }

        override fun getDebugInfo(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.SUSPENDED
    }

    class Live(val status: Status) : StatusValue {
        override val isActive: Boolean get() = true
        override val isClosed: Boolean get() = true

        override fun setActive(active: Boolean) {
            if (active) {
                // go back to Suspended
                status.setValue(Suspended(status))
            }
        }

        override fun getDebugInfo(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.LIVE
    }

    class Disconnected(val status: Status) : StatusValue {
        override fun setActive(active: Boolean) {
            if (!active) {
                status.setValue(Live(status))
                // Connect is sent after the switch, so the arena is already Live when the request
                // is read.
                status.updates.trySend(ArenaUpdateRequestType.Connect)
            }
        }

        override val isActive: Boolean get() = false
        override val isClosed: Boolean get() = false

        override fun getDebugInfo(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.DISCONNECTED
    }
}
