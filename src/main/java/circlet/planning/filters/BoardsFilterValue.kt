/*
 * Wraps an optional board reference; empty holds a null board.
 */
package circlet.planning.filters

import circlet.planning.BoardRecord
import circlet.platform.api.Ref

data class BoardsFilterValue(
    val board: Ref<BoardRecord>?
) {
    companion object {
        val empty = BoardsFilterValue(null)
    }
}
