/*
 * Ignores the lifetime and returns true when either of the two flags is true.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

private class BaseCollabClientHasUnsavedChanges : ((Lifetimed, Boolean, Boolean) -> Boolean) {
    override fun invoke(p1: Lifetimed, p2: Boolean, p3: Boolean): Boolean {
        return p2 || p3
    }
}
