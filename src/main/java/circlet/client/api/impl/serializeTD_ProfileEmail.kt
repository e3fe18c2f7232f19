/*
 * Writes a profile email's id and address, and its blocked flag when one is set.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_TD_ProfileEmail reads.
fun serializeTD_ProfileEmail(value: TD_ProfileEmail, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("email", value.email)
    val blocked = value.blocked
    // A false blocked is still written; only null leaves the key out.
    if (blocked != null) context.putBoolean("blocked", blocked)
}
