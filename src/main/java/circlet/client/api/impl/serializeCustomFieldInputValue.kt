/*
 * Writes a custom field input as JSON: the polymorphic value nested under "value", then the
 * fieldId string.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomFieldInputValue(value: CustomFieldInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("value") { serializePolymorphic(value.value, this, registry) }
    context.putString("fieldId", value.fieldId)
}
