package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses without the call context, unlike most sibling reference parsers.
 */
object ParseAbsenceReasonRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parse_AbsenceReasonRecord()
    }
}
