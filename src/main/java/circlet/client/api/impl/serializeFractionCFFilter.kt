/*
 * Writes a FractionCFFilter as a values array; each FractionCFValue becomes a nested object
 * through serializePolymorphic rather than serializeFractionCFValue directly.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFFilter
import circlet.client.api.fields.type.FractionCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFractionCFFilter(value: FractionCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
