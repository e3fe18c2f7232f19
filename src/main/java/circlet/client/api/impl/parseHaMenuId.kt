/*
 * Builds an HA_MenuId from a JSON object that holds a reference to an HA_Resource and a text menu
 * id.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_MenuId
import circlet.platform.api.httpApi.HA_Resource
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseHaMenuId(reader: JsonElement, context: CallContext): HA_MenuId {
    val json = reader as JsonObject
    // deserializeRef gets a lambda that reads a full HA_Resource object through the registry. Both
    // the lambda's result and the returned reference are forced non-null with !!, and a missing
    // context or menuId property also throws.
    return HA_MenuId(
        context = getElement("context", json)!!.let { context.registry.deserializeRef<HA_Resource>(it, context) { el, c -> c.registry.deserialize<HA_Resource>(el.asObject(), c, "HA_Resource")!! }!! },
        menuId = getElement("menuId", json)!!.asValue().asText2()
    )
}
