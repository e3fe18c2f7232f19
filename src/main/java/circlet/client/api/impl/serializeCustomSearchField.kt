/*
 * Writes a custom search field as JSON: displayName and fieldId strings around a typeKey object
 * nested through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.search.CustomSearchField
import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomSearchField(value: CustomSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    // typeKey is not null-checked, so this key is always present.
    context.putObject("typeKey") { serializePolymorphic(value.typeKey, this, registry) }
    context.putString("fieldId", value.fieldId)
}
