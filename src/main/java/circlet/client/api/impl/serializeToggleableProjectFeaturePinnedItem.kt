/*
 * Writes a ToggleableProjectFeaturePinnedItem as an object whose nested value object is filled by
 * serializePolymorphic with the same registry, followed by the enabled boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeToggleableProjectFeaturePinnedItem(value: ToggleableProjectFeaturePinnedItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("value") { serializePolymorphic(value.value, this, registry) }
    context.putBoolean("enabled", value.enabled)
}
