package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.platform.api.CallContext

internal class AcceptedInvitationLinkCounterTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder invitation counter: zero accepted, no extra id, and flagged active.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return AcceptedInvitationLinkCounter(count = 0, id = id,
               arenaId = arenaId, extraId = null, active = true)
  }

}
