/*
 * Builds a placeholder Invitation from the entity id alone, and ignores the arena id and the call
 * context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

internal typealias InvitationTombstone = (String, String, CallContext) -> Invitation

/**
 * The time is millisecond 0, the principal is built from an empty string and null, the flag is
 * false, and the remaining fields are null or empty.
 */
internal val invitationTombstone: InvitationTombstone = { _, id, _ ->
    Invitation(
        id, dateTimeFromMillis(0L), "", false, null, null, null, null, CPrincipal("", null), null,
        null, null, null, null, null
    )
}
