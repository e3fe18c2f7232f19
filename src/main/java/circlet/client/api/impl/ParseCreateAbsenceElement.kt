/*
 * Turns a JsonElement reply into an AbsenceRecord through parseAbsenceRecord, the same parser the
 * alterAbsence reply uses.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.AbsenceRecord

internal suspend fun parseCreateAbsenceElement(it: JsonElement, context: CallContext): AbsenceRecord {
    return parseAbsenceRecord(it, context)
}
