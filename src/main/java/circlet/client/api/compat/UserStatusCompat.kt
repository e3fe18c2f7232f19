/*
 * Declares an extended Api whose only call subscribes to a packet channel, which may be null.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.Packet
import kotlinx.coroutines.channels.ReceiveChannel

@ApiExtended
interface UserStatusCompat : Api {
    suspend fun subscribe(): ReceiveChannel<Packet>?
}
