/*
 * Writes an ES_SshKey: fingerprint and comment as strings, and createdAt as a nested object from
 * serializeKDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_SshKey
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_SshKey(value: ES_SshKey, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("fingerprint", value.fingerprint)
    context.putString("comment", value.comment)
    context.putObject("createdAt") { serializeKDateTime(value.createdAt, this, registry) }
    // lastUsedAt uses the same nested form but only when it is set; a null one writes no key.
    val lastUsedAt = value.lastUsedAt
    if (lastUsedAt != null) {
        context.putObject("lastUsedAt") { serializeKDateTime(lastUsedAt, this, registry) }
    }
}
