/*
 * Exposes parse_AbsenceReasonRecord as a suspending function object, so it can be passed wherever
 * a (JsonElement, CallContext) parser is expected.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefAbsenceReasonRecord : suspend (JsonElement, CallContext) -> AbsenceReasonRecord {

    override suspend fun invoke(jsonElement: JsonElement, ctx : CallContext) : AbsenceReasonRecord {
        return parse_AbsenceReasonRecord(jsonElement, ctx)
    }

}
