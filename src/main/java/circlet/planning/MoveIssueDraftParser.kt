package circlet.planning

import circlet.planning.MoveIssueDraft
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * The response is decoded as a MoveIssueDraft by parseMoveIssueDraft.
 */
internal suspend fun moveIssueDraftParser(it: JsonElement, ctx: CallContext): MoveIssueDraft = parseMoveIssueDraft(it, ctx)
