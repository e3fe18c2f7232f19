/*
 * Parses a JSON element as a list of AbsenceRecord, passing the type name "AbsenceRecord" to
 * parseRecordList.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseMemberAbsenceElement(x: JsonElement, ctx: CallContext) = parseRecordList<AbsenceRecord>(x, ctx, "AbsenceRecord")
