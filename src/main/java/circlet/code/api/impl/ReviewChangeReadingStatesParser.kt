package circlet.code.api.impl

import circlet.code.api.ReviewChangeReadingState
import circlet.client.api.impl.parseRecordList
import runtime.json.JsonElement

/**
 * Passes the body and call context straight to parseRecordList, as the built changeReadingStatesParser does.
 */
private suspend fun reviewChangeReadingStatesParser(
    body: JsonElement,
    ctx: circlet.platform.api.CallContext
): Any? = parseRecordList<ReviewChangeReadingState>(body, ctx, "ReviewChangeReadingState")
