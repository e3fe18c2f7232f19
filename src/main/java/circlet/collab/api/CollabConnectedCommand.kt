/*
 * Bundles a session with its transaction history, collaborator carets, the document, a reset flag
 * and an optional archived flag.
 */
package circlet.collab.api

import circlet.client.api.TextDocument

public class CollabConnectedCommand(
    public val session: String,
    public val history: List<CollabCommand.Transaction>,
    public val collaborators: Array<CollaboratorCaret>,
    public val doc: TextDocument,
    public val reset: Boolean,
    public val archived: Boolean?,
) {
    /**
     * Logs only the sizes of history and collaborators, not their contents.
     */
    override fun toString(): String {
        return "session=$session, history size=${history.size}, collaborators size=${collaborators.size}, " +
                "reset=$reset, archived=$archived, ${doc.toString()}"
    }
}
