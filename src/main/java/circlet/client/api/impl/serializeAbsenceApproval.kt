/*
 * Writes an absence approval: the flag, the approver as the string from fullId, and the approval
 * time as a nested object built by serializeKDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_AbsenceApproval reads.
fun serializeAbsenceApproval(value: AbsenceApproval, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("approved", value.approved)
    context.putString("approvedBy", value.approvedBy.fullId())
    context.putObject("approvedAt") { serializeKDateTime(value.approvedAt, this, registry) }
}
