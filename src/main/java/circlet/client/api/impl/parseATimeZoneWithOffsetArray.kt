package circlet.client.api.impl

import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseATimeZoneWithOffsetArray(json: JsonElement, context: CallContext): Array<ATimeZoneWithOffset> =
    parseRecordArray<ATimeZoneWithOffset>(json, context, "ATimeZoneWithOffset")
