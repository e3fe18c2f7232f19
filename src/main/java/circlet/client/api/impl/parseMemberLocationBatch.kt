package circlet.client.api.impl

import circlet.client.api.TD_MemberLocation
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Reads the page that memberLocations returns: its items are member locations.
 */
suspend fun JsonElement.parseMemberLocationBatch(context: CallContext): Batch<TD_MemberLocation> =
    parseBatch(this, context) { el, c -> parseTDMemberLocation(el, c) }
