/*
 * Turns a JSON object into a CommonProjectFeaturePinnedItem. The required "value" and the optional
 * "principal" are deserialized by the registry under their class names, and "pinned" is a required
 * boolean.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CommonProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinnedItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

/**
 * An absent "principal" key leaves principal null. A present key whose registry result is null
 * throws at the !!.
 */
suspend fun parse_CommonProjectFeaturePinnedItem(reader: JsonElement, context: CallContext): CommonProjectFeaturePinnedItem {
    val json = reader as JsonObject
    return CommonProjectFeaturePinnedItem(
        value = getElement("value", json)!!.let { context.registry.deserialize<ProjectFeaturePinnedItem>(it.asObject(), context, "ProjectFeaturePinnedItem")!! },
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        pinned = getElement("pinned", json)!!.let { it.asValue().asBoolean() }
    )
}
