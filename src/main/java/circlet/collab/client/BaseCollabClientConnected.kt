/*
 * A predicate that ignores the lifetime and is true only when the state equals
 * CollabClientState.CONNECTED.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

private class BaseCollabClientConnected : ((Lifetimed, CollabClientState) -> Boolean) {
    override fun invoke(p1: Lifetimed, p2: CollabClientState): Boolean {
        return p2 == CollabClientState.CONNECTED
    }
}
