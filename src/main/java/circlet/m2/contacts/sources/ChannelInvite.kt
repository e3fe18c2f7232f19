/*
 * Builds the search sources used when picking people and teams to invite to a channel. Profile
 * lists pair an arena source with one server source, and team lists pair a server source with an
 * arena source. All sources share the same optional channel id provider, which they use to exclude
 * members or to turn off arena results.
 */
package circlet.m2.contacts.sources

import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

// CPD-OFF
fun createProfileSources(
    lifetime: Lifetime,
    workspace: Workspace,
    optionalIdProvider: (suspend () -> String?)?
): ArrayList<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    // The visibility value is read once and passed to each profile source as its group tag
    // argument, so later changes to it do not reach these sources.
    val preferredLanguage = workspace.visibilityProperty.value
    val userBadgeCache = workspace.statusBadges
    val secondaryTextAttributes = ProfileSecondaryTextAttribute.values()
    // The feature flag is read once at creation, so exactly one of the full-text and plain server
    // sources is built for this list.
    return arrayListOf(
        ChannelInviteProfileSourceOverArena(userBadgeCache, workspace, preferredLanguage, optionalIdProvider, lifetime, secondaryTextAttributes),
        if (workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.GotoSearchProfilesFts).value)
            ChannelInviteProfileFTSServerSource(userBadgeCache, workspace, preferredLanguage, optionalIdProvider, lifetime, secondaryTextAttributes)
        else
            ChannelInviteProfileServerSource(userBadgeCache, workspace, preferredLanguage, optionalIdProvider, lifetime, secondaryTextAttributes)
    )
}
// CPD-ON

fun createTeamSources(lt: Lifetime, workspace: Workspace, optionalIdProvider: (suspend () -> String?)?): List<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    return listOf(
        ChannelInviteTeamServerSource(lt, workspace, optionalIdProvider),
        ChannelInviteTeamSourceOverArena(lt, workspace, optionalIdProvider)
    )
}
