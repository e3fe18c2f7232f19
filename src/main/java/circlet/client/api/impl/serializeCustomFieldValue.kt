/*
 * Writes a custom field value as JSON. The field reference is flattened to its fullId() string,
 * and the value is nested through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomFieldValue(value: CustomFieldValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("field", value.field.fullId())
    context.putObject("value") { serializePolymorphic(value.value, this, registry) }
}
