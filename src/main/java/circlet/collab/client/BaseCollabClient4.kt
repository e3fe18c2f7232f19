/*
 * A suspend function over a LifetimeSource. It first passes a BaseCollabClient4Action for the same
 * client to i, then calls that client's doConnect.
 */
package circlet.collab.client

import libraries.coroutines.extra.LifetimeSource

private class BaseCollabClient4(var client: BaseCollabClient) : suspend (LifetimeSource) -> Unit {
    override suspend fun invoke(p1: LifetimeSource) {
        p1.i(BaseCollabClient4Action(client))
        client.doConnect()
    }
}

private class BaseCollabClient4Action(var client: BaseCollabClient) : () -> Unit {
    override fun invoke() {
        TODO()
    }
}
