/*
 * Writes an EnumCFFilter as one values array, with each EnumCFValue nested as an object through
 * serializePolymorphic; an empty list writes an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumCFFilter(value: EnumCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
