/*
 * Writes an ApplicationError as one required message string, the same single-key layout that
 * serializeApplicationSuccess uses.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationError
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationError(value: ApplicationError, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("message", value.message)
}
