/*
 * Adds no keys for ArenasFailureReason.FullLoadDisallowed, so the object its caller opened stays
 * empty.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonBuilderContext

fun serializeFullLoadDisallowed(value: ArenasFailureReason.FullLoadDisallowed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
