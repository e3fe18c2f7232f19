/*
 * Holds an arena's current StatusValue and forwards every query and activation call to it. The
 * state objects call setValue to replace themselves and send update requests through the same
 * channel.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import libraries.coroutines.extra.Lifetime

internal class Status(
        name: String,
        val config: ClientArenaConfig,
        channel: Channel<ArenaUpdateRequestType>,
        val lifetime: Lifetime,
        val onStatusChanged: (Boolean) -> Unit
) : ClientArenaStatus
{
    // Every arena starts Suspended, so its suspension timer begins at construction.
    private var value : StatusValue = StatusValue.Suspended(this)
    val updates: SendChannel<ArenaUpdateRequestType> = channel

    override val isActive: Boolean get() = value.isActive
    override val isClosed: Boolean get() = value.isClosed

    override fun setActive(active: Boolean) = value.setActive(active)

    fun setValue(newValue: StatusValue)
    {
        value = newValue
        // Listeners get false only when the new state is Disconnected.
        onStatusChanged.invoke(newValue !is StatusValue.Disconnected)
    }

    override fun getDebugInfo(): ArenaDebugInfo.ArenaStatus = value.getDebugInfo()
}
