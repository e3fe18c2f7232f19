/*
 * Suspending search that asks the workspace client for the locations that match the given pattern
 * matcher and returns that list.
 */
package circlet.android.ui.issue.search

import circlet.client.api.TD_Location
import circlet.getLocations
import circlet.workspaces.Workspace
import runtime.matchers.PatternMatcher

internal class LocationsSearch(
        private val workspace: Workspace
) : suspend (PatternMatcher) -> List<TD_Location> {
    override suspend fun invoke(matcher: PatternMatcher): List<TD_Location> {
        val client = workspace.client
        return client.getLocations(matcher)
    }
}
