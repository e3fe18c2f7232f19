package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Exposes parseRecordList under the parseMentionsV2 name, passing the call context through.
 */
suspend fun parseMentionsV2(p: JsonElement, context: CallContext): Any? { return parseRecordList<Any?>(p, context, null) }
