/*
 * Suspending client call that watches quick filters for several projects in a single request,
 * bounded by the caller's temporary lifetime tmpLt.
 */
package circlet.planning.issues

import circlet.client.api.ProjectIdentifier
import circlet.planning.api.impl.toIssues
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

private suspend fun KCircletClient.loadIssueQuickFiltersDataList(
        projectIds: List<ProjectIdentifier>,
        tmpLt: LifetimeSource
) = api.toIssues()
        .watchQuickFilterList(tmpLt, projectIds)
