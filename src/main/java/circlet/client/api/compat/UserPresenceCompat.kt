/*
 * Declares an extended Api for user presence that lists active clients, fetches statuses as an
 * array and subscribes to a channel of status updates.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.client.api.UserPresenceStatus
import circlet.platform.api.ClientInfo
import kotlinx.coroutines.channels.ReceiveChannel

@ApiExtended
interface UserPresenceCompat : Api {
    suspend fun activeClients(): List<ClientInfo>

    suspend fun statuses(): Array<UserPresenceStatus>

    suspend fun subscribe(): ReceiveChannel<UserPresenceStatus>
}
