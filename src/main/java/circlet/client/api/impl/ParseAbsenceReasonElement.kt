/*
 * Reads a JSON element as an absence reason reference via parse_Ref_AbsenceReasonRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseAbsenceReasonElement(x: JsonElement, ctx: CallContext) =
    parse_Ref_AbsenceReasonRecord(x, ctx)
