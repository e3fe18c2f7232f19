/*
 * Writes ApiFlags as a flagContainers array, in list order. Each container becomes a nested object
 * serialized through serializePolymorphic, and an empty list still writes an empty array.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlagContainer
import circlet.platform.api.settings.ApiFlags
import runtime.json.JsonBuilderContext

fun serializeApiFlags(value: ApiFlags, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("flagContainers") { for (item in value.flagContainers) addObject { serializePolymorphic(item, this, registry) } }
}
