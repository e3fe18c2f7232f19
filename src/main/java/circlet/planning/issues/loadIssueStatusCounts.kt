/*
 * Watches issue status counts for the given status names across the given projects, bound to the
 * temporary lifetime tmpLt.
 */
package circlet.planning.issues

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.planning.api.impl.toIssues
import circlet.platform.client.KCircletClient
import circlet.withApiFlag
import libraries.coroutines.extra.LifetimeSource

private suspend fun KCircletClient.loadIssueStatusCounts(
        names: List<String>,
        projectIds: List<ProjectIdentifier>,
        tmpLt: LifetimeSource
) = withApiFlag(Issues.Flags.GlobalIssues) {
    // The watch is made inside withApiFlag for the GlobalIssues flag.
    api.toIssues()
            .watchIssueStatusCounts(tmpLt, names, projectIds)
}
