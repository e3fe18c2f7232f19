/*
 * Builds a ToggleableProjectFeaturePinnedItem by passing the nested "value" object to the
 * context's registry as a ProjectFeaturePinnedItem and reading "enabled" as a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ToggleableProjectFeaturePinnedItem(reader: JsonElement, context: CallContext): ToggleableProjectFeaturePinnedItem {
    val json = reader as JsonObject
    // Both keys are required. A missing key, a non-object value or a null registry result throws
    // rather than yielding a partial item.
    return ToggleableProjectFeaturePinnedItem(
        value = getElement("value", json)!!.let { context.registry.deserialize<ProjectFeaturePinnedItem>(it.asObject(), context, "ProjectFeaturePinnedItem")!! },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
