/*
 * Fetches one page of project references from the projects API, using the batch info to pick the
 * page. Results are filtered by the CreateIssues permission key and by the matcher's current text.
 * The declared result is nullable, and the list factory asserts it is non-null.
 */
package circlet.planning.issue.creation

import circlet.client.api.impl.projects
import circlet.common.permissions.CreateIssues
import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

internal class ProjectsListFetcher(private val client: KCircletClient) :
    suspend (PatternMatcher, BatchInfo) -> Batch<Ref<PR_Project>>? {

    override suspend fun invoke(matcher: PatternMatcher,  batchInfo: BatchInfo): Batch<Ref<PR_Project>>? {
         // The permission filter limits results to projects matched under the issue-creation key.
         return client.apiService.projects().findProjectsFiltered(batchInfo, CreateIssues.key, matcher.text)
    }
}
