/*
 * Writes a date-time custom-field value as JSON. A set value becomes a long from toEpochMillis()
 * under "value"; null leaves the object empty.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFValue
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDateTimeCFValue(value: DateTimeCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putLong("value", valueField.toEpochMillis())
    }
}
