/*
 * Hands the JSON element and call context to parseAbsenceRecord, returning its result unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseAbsenceRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseAbsenceRecord(element, context)
    }
}
