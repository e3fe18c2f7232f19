/*
 * A suspend function that runs with a CoroutineScope and holds a client and the Reconnect command
 * it was created with.
 */
package circlet.collab.client

import circlet.collab.api.CollabCommand
import kotlinx.coroutines.CoroutineScope

private class BaseCollabClientSendReconnect(var client: BaseCollabClient, var reconnect: CollabCommand.Reconnect) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        TODO()
    }
}
