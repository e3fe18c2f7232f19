package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parse_AbsenceReasonRecord to the shared parser signature; the call context is not passed
 * on.
 */
internal object ParseRefNullableAbsenceReasonRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return parse_AbsenceReasonRecord(p1)
    }
}
