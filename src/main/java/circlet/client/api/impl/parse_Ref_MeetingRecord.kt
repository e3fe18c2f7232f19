/*
 * Turns a JSON element into a non-null MeetingRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full MeetingRecord by type name. The trailing !! rejects a null
 * reference.
 */
suspend fun parse_Ref_MeetingRecord(reader: JsonElement, context: CallContext): Ref<MeetingRecord> =
    context.registry.deserializeRef<MeetingRecord>(reader, context) { el, c -> c.registry.deserialize<MeetingRecord>(el.asObject(), c, "MeetingRecord")!! }!!
