/*
 * Parses a JSON element as an absence record by invoking parseAbsenceRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseAbsenceRecordElement(x: JsonElement, ctx: CallContext) = ::parseAbsenceRecord.invoke(x, ctx)
