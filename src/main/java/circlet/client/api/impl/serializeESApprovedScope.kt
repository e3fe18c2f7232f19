/*
 * Writes an ES_ApprovedScope: its id, the scope as a nested object built by serializeXScopeApi,
 * and the offlineAllowed flag.
 */
package circlet.client.api.impl

import circlet.client.api.ES_ApprovedScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeESApprovedScope(value: ES_ApprovedScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("scope") { serializeXScopeApi(value.scope, this, registry) }
    context.putBoolean("offlineAllowed", value.offlineAllowed)
}
