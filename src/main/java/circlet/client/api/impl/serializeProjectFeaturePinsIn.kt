/*
 * Writes a ProjectFeaturePinsIn as a JSON object with a feature name and an items array.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinsIn
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectFeaturePinsIn(value: ProjectFeaturePinsIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("feature", value.feature.name)
    // Each ProjectFeaturePinnedItem is nested through serializePolymorphic rather than by calling
    // serializeProjectFeaturePinnedItem directly.
    context.putArray("items") { for (item in value.items) addObject { serializePolymorphic(item, this, registry) } }
}
