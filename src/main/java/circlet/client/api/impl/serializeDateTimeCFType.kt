/*
 * Writes a date-time custom-field type as JSON. The body is empty, so the object gets no keys.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDateTimeCFType(value: DateTimeCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
