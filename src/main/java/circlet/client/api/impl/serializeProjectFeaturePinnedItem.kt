/*
 * Writes the two optional fields of a ProjectFeaturePinnedItem.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.common.projects.pins.ProjectPinnedItemKind
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectFeaturePinnedItem(value: ProjectFeaturePinnedItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val kind = value.kind
    // kind is written by its name and id as a plain string; each is skipped when null, so an item
    // with neither gives an empty object.
    if (kind != null) {
        context.putString("kind", kind.name)
    }
    val id = value.id
    if (id != null) {
        context.putString("id", id)
    }
}
