/*
 * Writes a KMetaMod as its principal, a nested object from serializePolymorphic, its timestamp as
 * epoch millis via toEpochMillis(), and its method string.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeKMetaMod(value: KMetaMod, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("principal") { serializePolymorphic(value.principal, this, registry) }
    context.putLong("timestamp", value.timestamp.toEpochMillis())
    context.putString("method", value.method)
}
