/*
 * Builds a ProjectFeaturePinsIn from two required entries. The "feature" name is mapped to a
 * ProjectFeature constant. The elements of the "items" array are deserialized by the registry as
 * "ProjectFeaturePinnedItem" objects, in array order.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinsIn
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

suspend fun parse_ProjectFeaturePinsIn(reader: JsonElement, context: CallContext): ProjectFeaturePinsIn {
    val json = reader as JsonObject
    // enumValueOf throws IllegalArgumentException when the feature text matches no constant. An
    // empty items array yields an empty list.
    return ProjectFeaturePinsIn(
        feature = getElement("feature", json)!!.let { enumValueOf<ProjectFeature>(it.asValue().asText2()) },
        items = getElement("items", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectFeaturePinnedItem>(it.asObject(), context, "ProjectFeaturePinnedItem")!! } }
    )
}
