/*
 * Writes EntityFields as its entityKey string and a fields array in which each SearchField is
 * nested as an object through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.search.EntityFields
import circlet.client.api.search.SearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEntityFields(value: EntityFields, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("entityKey", value.entityKey)
    context.putArray("fields") { for (item in value.fields) addObject { serializePolymorphic(item, this, registry) } }
}
