/*
 * A selector over a lifetime and an InternalTextModel that yields a value of type Any.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

private class BaseCollabClientSyncedMarkdown : ((Lifetimed, InternalTextModel) -> Any) {
    override fun invoke(p1: Lifetimed, p2: InternalTextModel): Any {
        TODO()
    }
}
