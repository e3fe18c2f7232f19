/*
 * Maps a CollaboratorCaret to the string that its toString returns.
 */
package circlet.collab.client

import circlet.collab.api.CollaboratorCaret

private class BaseCollabClientRegisterCollaborators : ((CollaboratorCaret) -> String) {
    override fun invoke(p1: CollaboratorCaret): String {
        return p1.toString()
    }
}
