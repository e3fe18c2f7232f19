/*
 * Turns parseAbsenceRecord into a callable object whose invoke forwards the element and call
 * context unchanged and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parseAbsenceRecord

class ParseRefAbsenceRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parseAbsenceRecord(element, context)
    companion object { val INSTANCE = ParseRefAbsenceRecord() }
}
