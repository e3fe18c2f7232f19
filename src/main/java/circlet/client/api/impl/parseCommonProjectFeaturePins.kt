/*
 * Reads a CommonProjectFeaturePins, made of a ProjectFeature enum named by its text and the list
 * of pinned items, each deserialized by the registry as a CommonProjectFeaturePinnedItem.
 */
package circlet.client.api.impl

import circlet.client.api.CommonProjectFeaturePinnedItem
import circlet.client.api.CommonProjectFeaturePins
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseCommonProjectFeaturePins(reader: JsonElement, context: CallContext): CommonProjectFeaturePins {
    val json = reader as JsonObject
    // feature must match a ProjectFeature constant name exactly, or enumValueOf throws
    // IllegalArgumentException. items is required, may be an empty array, and keeps array order.
    return CommonProjectFeaturePins(
        feature = getElement("feature", json)!!.let { enumValueOf<ProjectFeature>(it.asValue().asText2()) },
        items = getElement("items", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CommonProjectFeaturePinnedItem>(it.asObject(), context, "CommonProjectFeaturePinnedItem")!! } }
    )
}
