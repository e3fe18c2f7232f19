/*
 * Reads a Ref to a TD_Team. deserializeRef gets a lambda that reads the element through the
 * registry as a TD_Team object, and null throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefTDTeam(reader: JsonElement, context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef<TD_Team>(reader, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!!
