/*
 * Writes a custom fields record as JSON: the id, an array with one nested object per value, then
 * the arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomFieldsRecord(value: CustomFieldsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // An empty values list still writes the key, as an empty array.
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("arenaId", value.arenaId)
}
