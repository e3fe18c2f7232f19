/*
 * Exposes parse_InvitationLinkRecord as a singleton suspend function object that delegates
 * directly to it and declares a nullable InvitationLinkRecord result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.auth.invite.InvitationLinkRecord

internal object ParseRefNullableInvitationLinkRecord : suspend (JsonElement, CallContext) -> InvitationLinkRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): InvitationLinkRecord? = parse_InvitationLinkRecord(element, context)
}
