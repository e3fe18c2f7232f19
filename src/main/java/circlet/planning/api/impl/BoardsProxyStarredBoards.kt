package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the response of the Boards.starredBoards call.
 */
suspend fun BoardsProxy.starredBoardsElement(`__$element`: JsonElement?, ctx: CallContext) =
        parseStarredBoards(`__$element`, ctx)
