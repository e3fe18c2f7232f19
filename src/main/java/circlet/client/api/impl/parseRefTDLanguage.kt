/*
 * Reads a Ref to a TD_Language. deserializeRef's lambda reads the element through the registry as
 * a TD_Language object, and a null result throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Language
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefTDLanguage(reader: JsonElement, context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef<TD_Language>(reader, context) { el, c -> c.registry.deserialize<TD_Language>(el.asObject(), c, "TD_Language")!! }!!
