/*
 * Parses a ToggleableProjectFeaturePins. The "feature" text is turned into a ProjectFeature
 * through valueOf, and every element of the "items" array is deserialized by the registry as a
 * ToggleableProjectFeaturePinnedItem, in array order.
 */
package circlet.client.api.impl

import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ToggleableProjectFeaturePins(reader: JsonElement, context: CallContext): ToggleableProjectFeaturePins {
    val json = reader as JsonObject
    // The feature text is passed unchanged to ProjectFeature.valueOf, so its case and spelling
    // must match what that lookup accepts. Both keys are required, and an empty items array gives
    // an empty list.
    return ToggleableProjectFeaturePins(
        feature = getElement("feature", json)!!.let { ProjectFeature.valueOf(it.asValue().asText()) },
        items = getElement("items", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ToggleableProjectFeaturePinnedItem>(it.asObject(), context, "ToggleableProjectFeaturePinnedItem")!! } }
    )
}
