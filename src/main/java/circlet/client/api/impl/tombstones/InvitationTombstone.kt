/*
 * Builds an Invitation from the id alone, dated at the epoch start through fromEpochMillis(0L),
 * with an empty principal, an empty string, false and nulls elsewhere. Neither arenaId nor context
 * is read.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

internal class InvitationTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        Invitation(id, fromEpochMillis(0L), "", false, null, null, null, null,
            CPrincipal("", null), null, null, null, null, null, null)

    public companion object {
        public val instance: InvitationTombstone = InvitationTombstone()
    }
}
