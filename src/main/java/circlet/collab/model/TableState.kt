/*
 * Tracks row and column counts; extraRowCells.getValue returns 0 for absent keys.
 */
package circlet.collab.model

class TableState {
    var rowCount: Int = 0
    var columnCount: Int = 0
    val extraRowCells: MutableMap<Pair<Int, Int>, Int> = mutableMapOf<Pair<Int, Int>, Int>().withDefault { 0 }
}
