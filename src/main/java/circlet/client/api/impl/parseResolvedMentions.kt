package circlet.client.api.impl

import circlet.client.api.ResolvedMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseResolvedMentions(json: JsonElement, context: CallContext): List<ResolvedMention> =
    parseRecordList<ResolvedMention>(json, context, "ResolvedMention")
