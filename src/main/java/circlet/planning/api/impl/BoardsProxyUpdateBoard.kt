/*
 * Calls updateBoard with all nine of its arguments set to null.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.resumeUpdateBoard(): Unit {
    return updateBoard(null, null, null, null, null, null, null, null, null)
}
