/*
 * Parses the reply of the alterAbsence call into an AbsenceRecord by delegating to
 * parseAbsenceRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.AbsenceRecord

internal suspend fun parseAlterAbsenceElement(it: JsonElement, context: CallContext): AbsenceRecord {
    return parseAbsenceRecord(it, context)
}
