/*
 * Names a sprint in URLs either as a board's current sprint or by id; toString renders Id("7") as
 * "id:7".
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class SprintIdentifier() {
    @HttpApiUrlParam.Var
    data class Current(val board: BoardIdentifier) : SprintIdentifier() {
        override fun toString(): String = "current(board:$board)"
    }
    @HttpApiUrlParam.Var
    data class Id(val id: String) : SprintIdentifier() {
        override fun toString(): String = "id:$id"
    }
}
