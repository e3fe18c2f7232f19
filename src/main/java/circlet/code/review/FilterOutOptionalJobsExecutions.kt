/*
 * Keeps only the job executions flagged required, in their original order; a null list yields null
 * rather than an empty list.
 */
package circlet.code.review

import circlet.automation.JobExecutionListItem
import libraries.coroutines.extra.Lifetimed

class FilterOutOptionalJobsExecutions : (Lifetimed, List<JobExecutionListItem>?) -> List<JobExecutionListItem>? {

    override operator fun invoke(lifetimed: Lifetimed, jobs: List<JobExecutionListItem>?): List<JobExecutionListItem>? {
        jobs ?: return null

        return jobs.filter {
            it.required
        }
    }
}
