/*
 * Parses a ProjectFeaturePinnedItem in which both kind and id are optional.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.common.projects.pins.ProjectPinnedItemKind
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectFeaturePinnedItem(reader: JsonElement, context: CallContext): ProjectFeaturePinnedItem {
    val json = reader as JsonObject
    // kind goes through ProjectPinnedItemKind.valueOf, which throws IllegalArgumentException for a
    // name with no matching constant. An absent kind, like an absent id, is null.
    return ProjectFeaturePinnedItem(
        kind = getElement("kind", json)?.let { ProjectPinnedItemKind.valueOf(it.asValue().asText()) },
        id = getElement("id", json)?.let { it.asValue().asText() }
    )
}
