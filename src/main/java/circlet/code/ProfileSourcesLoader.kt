/*
 * Creates the workspace's profile batch source providers for the lifetime and wraps each with
 * profileItemMapper, so search results arrive as Profile contact items rather than raw goto items.
 */
package circlet.code

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.createProfileProviders
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.mapProvider

private class ProfileSourcesLoader(private val workspace: Workspace) {
    suspend operator fun invoke(lifetimed: Lifetimed): List<BatchSourceProvider<ShareCodeLineContactListItem, out Comparable<*>>> {
        return createProfileProviders(lifetimed.lifetime, workspace, null)
            .map { it.mapProvider<GotoItem, ShareCodeLineContactListItem, Comparable<*>, Comparable<*>>(profileItemMapper) }
    }
}
