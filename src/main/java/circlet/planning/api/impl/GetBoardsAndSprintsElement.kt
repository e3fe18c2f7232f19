/*
 * Converts a getBoardsAndSprintsInProject reply into a list of boards by delegating to
 * parseBoardsAndSprints.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetBoardsAndSprintsElement {
    suspend operator fun invoke(element: JsonElement, context: CallContext): List<Board> {
        return parseBoardsAndSprints(element, context)
    }
}
