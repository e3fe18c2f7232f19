/*
 * Writes an ES_RefreshToken: its id, the scope nested via serializeXScopeApi, and lastAccess
 * nested via serializeAccessRecord only when it is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ES_RefreshToken
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeESRefreshToken(value: ES_RefreshToken, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("scope") { serializeXScopeApi(value.scope, this, registry) }
    val lastAccess = value.lastAccess
    if (lastAccess != null) {
        context.putObject("lastAccess") { serializeAccessRecord(lastAccess, this, registry) }
    }
}
