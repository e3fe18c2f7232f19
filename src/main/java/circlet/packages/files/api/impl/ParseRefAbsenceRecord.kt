package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Keeps no state between calls, so the shared INSTANCE is reusable anywhere.
 */
class ParseRefAbsenceRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_AbsenceRecord(element, context)
    companion object { val INSTANCE = ParseRefAbsenceRecord() }
}
