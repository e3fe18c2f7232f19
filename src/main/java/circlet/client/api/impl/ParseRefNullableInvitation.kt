/*
 * Adapts parse_Invitation into a shared suspend function value with no state of its own, typed to
 * return a nullable Invitation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.auth.invite.Invitation

internal object ParseRefNullableInvitation : suspend (JsonElement, CallContext) -> Invitation? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Invitation? = parse_Invitation(element, context)
}
