/*
 * Writes an accepted invitation link counter: count, id, arenaId and active are always written,
 * and extraId is written only when it is not null.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAcceptedInvitationLinkCounter(value: AcceptedInvitationLinkCounter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("count", value.count)
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    val extraId = value.extraId
    if (extraId != null) {
        context.putString("extraId", extraId)
    }
    context.putBoolean("active", value.active)
}
