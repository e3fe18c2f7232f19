package circlet.gotoEverything

import circlet.client.api.GoToChannelsQuerySettings
import circlet.gotoEverything.providers.gotoProfile.createProfileProviders
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.m2.contacts.sources.createChannelSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * Sources shown in mobile goto: channels, recent chats, full-text profile search, then the profile
 * providers.
 */
class GotoMobileSources(workspace: Workspace, lifetime: Lifetime) {
    val sources = run {
        // Positional arguments; all but the lifetime and workspace are null or booleans, with only
        // the last set to true.
        val profileProviders = createProfileProviders(
            lifetime, workspace, null, null, null, null, false, false, false, false, true
        )
        // Order of this list is the order the sources are combined in.
        listOf<BatchSourceProvider<*, *>>(
            createChannelSource(lifetime, workspace, null, GoToChannelsQuerySettings(false), null),
            GotoRecentChatsSourceOverArena(
                lifetime, workspace, null, null, null, true, false, workspace.userStatusBadgeCache, null
            ),
            GotoFTSSource(workspace.client, workspace.me, workspace.userStatusBadgeCache)
        ) + profileProviders
    }
}
