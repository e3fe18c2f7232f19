/*
 * Writes a terminated membership as one string, "membership". The value is taken from the
 * membership's id property rather than from a fullId() call as in the ref-based writers.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.client.api.td.M2MembershipTerminatedContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2MembershipTerminatedContent(value: M2MembershipTerminatedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("membership", value.membership.id)
}
