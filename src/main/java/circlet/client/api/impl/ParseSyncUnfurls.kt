package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Exposes parseRecordList under the parseSyncUnfurls name, passing the call context through.
 */
suspend fun parseSyncUnfurls(p: JsonElement, context: CallContext): Any? { return parseRecordList<Any?>(p, context, null) }
