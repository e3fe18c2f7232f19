package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses with the call context passed through, like its sibling reference parsers.
 */
object ParseAbsenceReasonRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_AbsenceReasonRecord(element, context)
    }
}
