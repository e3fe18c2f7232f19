/*
 * Reads a Ref to a SampleArenaRecord. The lambda passed to deserializeRef has the registry read
 * the element as a SampleArenaRecord object, and a null result throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.compat.SampleArenaRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefSampleArenaRecord(reader: JsonElement, context: CallContext): Ref<SampleArenaRecord> =
    context.registry.deserializeRef<SampleArenaRecord>(reader, context) { el, c -> c.registry.deserialize<SampleArenaRecord>(el.asObject(), c, "SampleArenaRecord")!! }!!
