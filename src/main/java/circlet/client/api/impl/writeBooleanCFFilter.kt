/*
 * Writes a BooleanCFFilter as a values array, each item nested as an object by
 * serializePolymorphic; an empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFFilter
import circlet.client.api.fields.type.BooleanCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeBooleanCFFilter(value: BooleanCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
