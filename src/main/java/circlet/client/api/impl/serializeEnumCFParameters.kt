/*
 * Writes EnumCFParameters as a values array of CFEnumValue objects, each nested through
 * serializePolymorphic rather than written as a plain string.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.type.EnumCFParameters
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumCFParameters(value: EnumCFParameters, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
