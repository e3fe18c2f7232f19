package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_AbsenceReasonRecord

/**
 * Adapts parse_AbsenceReasonRecord to the shared parser signature, passing element and context;
 * a null element gives null.
 */
internal object ParseRefNullableAbsenceReasonRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_AbsenceReasonRecord(it, p2) }
    }
}
