/*
 * Wraps a source job-execution list and reconciles it with the quality gate's required automation
 * jobs. The derived executions property rereads the source items and evaluation status. It marks
 * executions of required jobs as required and adds a placeholder for each required job with no
 * execution. Other executions pass through as they are, and the evaluation status is forwarded
 * from the source.
 */
package circlet.code.review

import circlet.automation.CommitEvaluationStatus
import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import circlet.automation.JobStatus
import circlet.code.api.QualityGateAutomationJob
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class MergeRequestJobExecutionListVM(override val lifetime: Lifetime,
                                     private val source: JobExecutionListVM,
                                     private val automationJobs: Set<QualityGateAutomationJob>?,
                                     private val includeMissing: Boolean
) : JobExecutionListVM, Lifetimed {

    val executions = derived(false) {
        // Null source items count as empty, so every required job gets a placeholder.
        val items = read(source.items) ?: emptyList()
        val status = read(source.evaluationStatus)
        // Placeholders are MISSING once evaluation has succeeded or when includeMissing is false,
        // and UNKNOWN otherwise.
        val skipMissing = status is CommitEvaluationStatus.Succeeded || !includeMissing
        val automationJobsMap = automationJobs?.associateBy { it.id } ?: emptyMap()
        val automationJobsIDs = automationJobsMap.keys
        val currentExecutionsIDs = items.map { it.jobId }.toSet()
        // Required jobs that have no execution yet
        val missingJobIDs = automationJobsIDs - currentExecutionsIDs

        val (have, noMatter) = items.partition { automationJobsIDs.contains(it.jobId) }
        val haveMapped = have.map {
            it.copy(required = true)
        }
        val missing = missingJobIDs.map {
            // getValue cannot fail here, because the missing ids are drawn from this map's keys.
            val job = automationJobsMap.getValue(it)
            JobExecutionListItem(
                jobId = job.id,
                jobName = job.name,
                execution = null,
                required = true,
                status = if (skipMissing) JobStatus.MISSING else JobStatus.UNKNOWN)
        }
        // Non-required executions come first, then placeholders, then required executions. For
        // example, items X (required) and Y plus an absent required job Z gives Y, Z, X.
        val result = noMatter + (missing + haveMapped)
        return@derived result
    }

    override val evaluationStatus: Property<CommitEvaluationStatus>
        get() = source.evaluationStatus

    override val items: Property<List<JobExecutionListItem>>
        get() = executions
}
