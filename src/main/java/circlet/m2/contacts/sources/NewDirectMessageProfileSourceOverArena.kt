/*
 * Arena-backed profile source for new direct messages that reuses the parent's loading and then
 * drops non-members from the resulting goto items.
 */
package circlet.m2.contacts.sources

import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

class NewDirectMessageProfileSourceOverArena : GotoProfileSourceOverArena(
    null!!, null!!, null, null, null, null, false, false, false, null!!, false, false, null!!, null!!, null
) {
    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        return super.loadFromArena(lifetime, matcher, records, starred)
            .filter { gotoItem ->
                val profile = (gotoItem.details as? GotoProfile)?.profile
                // Items whose details are not a GotoProfile yield a null profile, and null !=
                // true, so they are kept; only an explicit notAMember of true is filtered out.
                profile?.notAMember != true
            }
    }
}
