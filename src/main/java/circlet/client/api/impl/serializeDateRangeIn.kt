/*
 * Writes a date range input by passing it whole to serializePolymorphic on the same context,
 * without adding a wrapper object.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateRangeIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDateRangeIn(value: DateRangeIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
