/*
 * Builds, once at construction, the goto sources used on mobile: channels, recent chats, full-text
 * profile search, and the profile providers appended after them. All of them share the given
 * lifetime and workspace. The full-text source receives the workspace client, the current profile
 * and the status badge cache.
 */
package circlet.gotoEverything

import circlet.client.api.GoToChannelsQuerySettings
import circlet.gotoEverything.providers.gotoProfile.createProfileProviders
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.m2.contacts.sources.createChannelSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel

class GotoMobileSources(workspace: Workspace, lifetime: Lifetime) {
    val sources = run {
        // Defaults for section, language and badges; of the flags only matchEmail is set.
        val profileProviders = createProfileProviders(
            lifetime, workspace, null,
            showAllMessageless = false, matchStarredProfiles = false, starred = false, hideArchived = false, matchEmail = true
        )
        listOf<BatchSourceProvider<*, *>>(
            createChannelSource(lifetime, workspace, null, GoToChannelsQuerySettings(false)),
            GotoRecentChatsSourceOverArena(
                lifetime, workspace, null, null, SectionModel.EMPTY, true, false, workspace.statusBadges, null
            ),
            GotoFTSSource(workspace.client, workspace.me, workspace.statusBadges)
        ) + profileProviders
    }
}
