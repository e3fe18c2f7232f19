/*
 * Writes a SearchEntityModel. The numeric id, displayName and key are always written, and the
 * description, the two flags and the field list appear only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSearchEntityModel(value: SearchEntityModel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("id", value.id)
    context.putString("displayName", value.displayName)
    context.putString("key", value.key)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val isSearchable = value.isSearchable
    if (isSearchable != null) {
        // A nullable flag is omitted when null, so false and null stay different in the output.
        context.putBoolean("isSearchable", isSearchable)
    }
    val isSortable = value.isSortable
    if (isSortable != null) {
        context.putBoolean("isSortable", isSortable)
    }
    val fields = value.fields
    if (fields != null) {
        // A null fields list omits the key, whereas an empty list writes an empty array. Each
        // field is written by serializePolymorphic.
        context.putArray("fields") { for (item in fields) addObject { serializePolymorphic(item, this, registry) } }
    }
}
