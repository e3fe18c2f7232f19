/*
 * Supplies locally cached member profiles for channel invites, but only when no channel id
 * provider was given. With no provider it reuses the parent's arena matching and then drops
 * archived profiles. With a provider it yields nothing, leaving channel-scoped results to the
 * server source.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

internal class ChannelInviteProfileSourceOverArena(
    cache: UserStatusBadgeCache,
    workspace: Workspace,
    groupTag: String,
    private val optionalIdProvider: (suspend () -> String?)?,
    lifetime: Lifetime,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileSourceOverArena(
    lifetime,
    workspace,
    groupTag,
    SectionModel.EMPTY,
    null,
    null,
    false,
    false,
    false,
    cache,
    false,
    false,
    secondaryTextAttributes,
    ProfileOrgRelation.ANY,
    null
) {

    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        // This method is not suspending, so it can only test whether a provider exists, not call
        // it. Items whose details are not a GotoProfile, or whose archived flag is null, are kept
        // because the test is != true.
        return if (optionalIdProvider == null) {
            super.loadFromArena(lifetime, matcher, records, starred)
                .filter { (it.details as? GotoProfile)?.profile?.archived != true }
        } else {
            sequenceOf()
        }
    }
}
