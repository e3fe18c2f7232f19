/*
 * Writes a principal's name, then its optional details as a nested object through
 * serializePolymorphic. When details is null, the "details" key is left out entirely.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCPrincipal(value: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
}
