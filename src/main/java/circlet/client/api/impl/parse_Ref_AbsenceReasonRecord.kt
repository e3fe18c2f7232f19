/*
 * Turns a JSON element into a non-null AbsenceReasonRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The trailing !! turns a null from deserializeRef into a NullPointerException, so callers never
 * receive null.
 */
suspend fun parse_Ref_AbsenceReasonRecord(reader: JsonElement, context: CallContext): Ref<AbsenceReasonRecord> =
    context.registry.deserializeRef<AbsenceReasonRecord>(reader, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!!
