/*
 * Writes a date custom-field value as JSON. A set date becomes a "value" string from
 * toIsoDateString(); a null date writes an empty object.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFValue
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDateCFValue(value: DateCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putString("value", valueField.toIsoDateString())
    }
}
