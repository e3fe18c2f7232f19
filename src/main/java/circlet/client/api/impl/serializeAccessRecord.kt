/*
 * Writes an access record: the time as a nested object from serializeKDateTime and the address as
 * a string.
 */
package circlet.client.api.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAccessRecord(value: AccessRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("time") { serializeKDateTime(value.time, this, registry) }
    context.putString("address", value.address)
    // userAgent is left out when null.
    val userAgent = value.userAgent
    if (userAgent != null) {
        context.putString("userAgent", userAgent)
    }
}
