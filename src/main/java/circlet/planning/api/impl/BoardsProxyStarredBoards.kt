package circlet.planning.api.impl

import circlet.platform.api.CallContext
import circlet.planning.BoardRecord
import circlet.client.api.impl.parseRefList
import runtime.json.JsonElement

/**
 * Parses the response of the Boards.starredBoards call.
 */
suspend fun BoardsProxy.starredBoardsElement(`__$element`: JsonElement?, ctx: CallContext) =
        parseRefList<BoardRecord>(`__$element`!!, ctx, "BoardRecord")
