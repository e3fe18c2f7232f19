/*
 * Writes a LocationCFFilter as a "values" array with one object per entry, each filled by
 * serializePolymorphic, in list order; an empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.LocationCFFilter
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeLocationCFFilter(value: LocationCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
