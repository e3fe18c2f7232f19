/*
 * Writes no fields itself. It hands the whole value, with the same context and registry, to
 * serializePolymorphic, so the output layout comes from that call.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUserActionExecutionResult
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppUserActionExecutionResult(value: AppUserActionExecutionResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
