/*
 * Writes OpenEnumCFUpdateParameters as a JSON object with one array, modifications, in which each
 * entry is a nested object written directly by serializeCFEnumValueModification, in list order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.type.OpenEnumCFUpdateParameters
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenEnumCFUpdateParameters(value: OpenEnumCFUpdateParameters, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("modifications") { for (item in value.modifications) addObject { serializeCFEnumValueModification(item, this, registry) } }
}
