/*
 * Callable wrapper over parse_Invitation: its suspending invoke turns a JSON element plus call
 * context into an Invitation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefInvitation
{
    companion object
    {
        val instance = ParseRefInvitation()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.auth.invite.Invitation
    {
        return parse_Invitation(element, context)
    }
}
