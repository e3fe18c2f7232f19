/*
 * Holds one collaborator's caret: session id, profile id and an optional position.
 */
package circlet.collab.api

public data class CaretData(val session: String, val profileId: String, val pos: CaretPosition?) {
    override fun toString(): String {
        return "CaretData(session=$session, profileId=$profileId, pos=$pos)"
    }
}
