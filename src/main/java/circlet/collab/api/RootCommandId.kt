/*
 * Identifies a command by a document id plus an id; as a data class, two ids are equal only when
 * both fields match.
 */
package circlet.collab.api

public data class RootCommandId(public val documentId: String, public val id: String) {
    override fun toString(): String {
        return "RootCommandId(documentId=$documentId, id=$id)"
    }
}
