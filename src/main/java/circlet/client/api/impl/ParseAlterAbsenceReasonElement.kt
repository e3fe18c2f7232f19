/*
 * Parses the alterAbsenceReason reply into a reference to an AbsenceReasonRecord, passing the
 * element and call context to parse_Ref_AbsenceReasonRecord.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun parseAlterAbsenceReasonElement(it: JsonElement, context: CallContext): Ref<AbsenceReasonRecord> {
    return parse_Ref_AbsenceReasonRecord(it, context)
}
