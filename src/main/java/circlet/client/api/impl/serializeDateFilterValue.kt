/*
 * Writes a date filter value as JSON, turning a set date into a "value" string with
 * toIsoDateString(). With no date, the object stays empty.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateFilterValue
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDateFilterValue(value: DateFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val valueField = value.value
    if (valueField != null) {
        context.putString("value", valueField.toIsoDateString())
    }
}
