/*
 * Exposes parseProjectBoards as a suspend function value, so it can be passed wherever a parser
 * lambda is expected.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val projectBoardsParser: suspend (JsonElement, CallContext) -> Any? =
    { it, c -> parseProjectBoards(it, c) }
