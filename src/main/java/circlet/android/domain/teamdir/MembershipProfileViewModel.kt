/*
 * Keeps a member-profile reference plus a coroutine context and lifetime; the client argument is
 * accepted but not stored.
 */
package circlet.android.domain.teamdir

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class MembershipProfileViewModel(
    val profile: Ref<TD_MemberProfile>,
    client: KCircletClient,
    private val coroutineContext: CoroutineContext,
    private val lifetime: Lifetime
) {
}
