/*
 * Pairs a connection id with the caret data of that connection.
 */
package circlet.collab.api

public data class CollaboratorCaret(public val connectionId: String, public val data: CaretData) {
    override fun toString(): String {
        return "CollaboratorCaret(connectionId=$connectionId, data=$data)"
    }
}
