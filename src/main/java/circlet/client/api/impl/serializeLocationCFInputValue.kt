/*
 * Writes a LocationCFInputValue's location string; when it is null, the "location" key is left out
 * rather than written as null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.LocationCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeLocationCFInputValue(value: LocationCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val location = value.location
    if (location != null) {
        context.putString("location", location)
    }
}
