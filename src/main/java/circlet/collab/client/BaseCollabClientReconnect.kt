/*
 * A suspend no-argument action that holds a client and the Reconnect command it was created with.
 */
package circlet.collab.client

import circlet.collab.api.CollabCommand

private class BaseCollabClientReconnect(var client: BaseCollabClient, var reconnect: CollabCommand.Reconnect) : suspend () -> Unit {
    override suspend fun invoke() {
        TODO()
    }
}
