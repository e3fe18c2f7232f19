/*
 * Identifies a backlog in URL parameters, either by board or by id; each variant renders its value
 * after a kind prefix.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
abstract class BacklogIdentifier {
    @HttpApiUrlParam.Var
    data class Board(val board: BoardIdentifier) : BacklogIdentifier() {
        override fun toString(): String {
            // Relies on the board identifier's own toString for the part after "board:".
            return "board:$board"
        }
    }

    @HttpApiUrlParam.Var
    data class Id(val id: String) : BacklogIdentifier() {
        override fun toString(): String {
            return "id:$id"
        }
    }
}
