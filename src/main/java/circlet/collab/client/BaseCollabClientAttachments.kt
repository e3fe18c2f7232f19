/*
 * A selector that ignores the lifetime and returns the attachments list from a CollabAttachments
 * value.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

private class BaseCollabClientAttachments : ((Lifetimed, CollabAttachments) -> Any) {
    override fun invoke(p1: Lifetimed, p2: CollabAttachments): Any {
        return p2.attachments
    }
}
