/*
 * Supplies the choices for an automation job subscription filter: jobs as id-and-name pairs, and
 * the names of a project's repositories. Name filtering calls the job listing first, so both draw
 * on the same job source.
 */
package circlet.pipelines.client

import circlet.client.api.PR_ProjectComplete
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobName
import circlet.platform.client.resolveOrThrow
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.matchers.PatternMatcher

class AutomationJobSubscriptionFilterVm : SubscriptionFilterVm, Lifetimed {
    suspend fun availableJobs(): List<JobName> {
        val jobsDto: List<JobDTO> = TODO()
        return jobsDto.map { JobName(it.id, it.name) }
    }

    /**
     * Loads the full job list on each call, then keeps only the jobs whose name the matcher
     * accepts.
     */
    suspend fun filteredAvailableJobs(matcher: PatternMatcher): List<JobName> {
        return availableJobs().filter { matcher.matches(it.name) }
    }

    suspend fun availableRepositories(): List<String> {
        val project: PR_ProjectComplete = TODO()
        val repositories = project.repos.resolveOrThrow().repos
        return repositories.map { it.name }.filter { TODO() }
    }

    override val lifetime: Lifetime
        get() = TODO()

    private suspend fun jobsLoading() {
        TODO()
    }
}
