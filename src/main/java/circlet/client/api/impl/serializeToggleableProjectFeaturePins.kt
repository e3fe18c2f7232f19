/*
 * Writes a ToggleableProjectFeaturePins as the feature's enum name plus an array of item objects,
 * each filled by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeToggleableProjectFeaturePins(value: ToggleableProjectFeaturePins, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Uses the enum constant's name, so renaming a ProjectFeature constant changes the written
    // string.
    context.putString("feature", value.feature.name)
    // An empty items list still yields an empty array.
    context.putArray("items") { for (item in value.items) addObject { serializePolymorphic(item, this, registry) } }
}
