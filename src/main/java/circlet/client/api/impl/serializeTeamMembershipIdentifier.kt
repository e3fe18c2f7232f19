/*
 * Hands the identifier to serializePolymorphic on the same context, so its output lands in the
 * caller's object with no wrapper key.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamMembershipIdentifier(value: TeamMembershipIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
