/*
 * A suspend handler that takes a CollabCommand and holds the client it acts for.
 */
package circlet.collab.client

import circlet.collab.api.CollabCommand

private class BaseCollabClient5(var client: BaseCollabClient) : suspend (CollabCommand) -> Unit {
    override suspend fun invoke(p1: CollabCommand) {
        TODO()
    }
}
