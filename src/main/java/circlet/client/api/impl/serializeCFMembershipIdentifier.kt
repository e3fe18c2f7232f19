/*
 * Writes a CFMembershipIdentifier as an object with one nested "membership" object. That object's
 * contents come from serializePolymorphic applied to the TeamMembershipIdentifier with the same
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CFMembershipIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFMembershipIdentifier(value: CFMembershipIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("membership") { serializePolymorphic(value.membership, this, registry) }
}
