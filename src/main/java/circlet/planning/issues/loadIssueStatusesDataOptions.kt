/*
 * Suspending client call that watches one project's status options through the issues API, bounded
 * by the temporary lifetime tmpLt.
 */
package circlet.planning.issues

import circlet.client.api.ProjectIdentifier
import circlet.planning.api.impl.toIssues
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

private suspend fun KCircletClient.loadIssueStatusesDataOptions(
        projectId: ProjectIdentifier,
        tmpLt: LifetimeSource
) = api.toIssues()
        .watchStatusOptions(tmpLt, projectId)
