/*
 * Builds an AcceptedInvitationLinkCounter from the given id and arenaId, passing 0 first, null for
 * one field and true last; the CallContext is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.platform.api.CallContext

internal object AcceptedInvitationLinkCounterTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `AcceptedInvitationLinkCounter` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `AcceptedInvitationLinkCounter` {
        return AcceptedInvitationLinkCounter(0, id, arenaId, null, true)
    }
}
