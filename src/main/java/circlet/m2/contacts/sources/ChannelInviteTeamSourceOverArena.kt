/*
 * Supplies locally cached teams for channel invites only when no channel id provider exists.
 * Otherwise it returns an empty sequence, so team results come from the server source alone.
 */
package circlet.m2.contacts.sources

import circlet.client.api.TD_Team
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeamSourceOverArena
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

internal class ChannelInviteTeamSourceOverArena(
    lt: Lifetime,
    workspace: Workspace,
    private val optionalIdProvider: (suspend () -> String?)?
) : GotoTeamSourceOverArena(lt,
    workspace,
    null,
    null,
    SectionModel.EMPTY) {

    override suspend fun filterItems(lt: Lifetime, patternMatcher: PatternMatcher, records: Sequence<TD_Team>): Sequence<GotoItem> {
        // Only the provider's presence is checked, so even a provider that would return null
        // disables arena results.
        return if (optionalIdProvider == null) {
            super.filterItems(lt, patternMatcher, records)
        } else {
            sequenceOf()
        }
    }
}
