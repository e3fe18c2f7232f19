/*
 * Writes nothing for an access-denied failure reason, so it adds no fields to the object being
 * built.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonBuilderContext

fun serializeAccessDenied(value: ArenasFailureReason.AccessDenied, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
