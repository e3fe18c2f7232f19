/*
 * Writes an ApplicationSuccess as one required message string, with the same single-key layout
 * that serializeApplicationError uses.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationSuccess
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationSuccess(value: ApplicationSuccess, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("message", value.message)
}
