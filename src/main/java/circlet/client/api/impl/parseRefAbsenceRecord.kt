/*
 * Reads a Ref to an AbsenceRecord. deserializeRef is given a lambda that reads the element through
 * the registry as an AbsenceRecord object, and a null result throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AbsenceRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefAbsenceRecord(reader: JsonElement, context: CallContext): Ref<AbsenceRecord> =
    context.registry.deserializeRef<AbsenceRecord>(reader, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!!
