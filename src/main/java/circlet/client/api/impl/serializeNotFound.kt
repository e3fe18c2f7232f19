/*
 * Writes nothing for ArenasFailureReason.NotFound: the body is empty, so the builder is left
 * unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeNotFound(value: ArenasFailureReason.NotFound, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
