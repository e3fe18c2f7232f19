/*
 * Reads a Ref to a TestRefData. deserializeRef's lambda has the registry read the element as a
 * TestRefData object, and a null result from either step throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.compat.TestRefData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefTestRefData(reader: JsonElement, context: CallContext): Ref<TestRefData> =
    context.registry.deserializeRef<TestRefData>(reader, context) { el, c -> c.registry.deserialize<TestRefData>(el.asObject(), c, "TestRefData")!! }!!
