/*
 * Implements the job-execution list view-model contract with getter-only properties for evaluation
 * status and items, holding no state of its own.
 */
package circlet.code.review

import circlet.automation.CommitEvaluationStatus
import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import runtime.reactive.Property

class FilteredJobExecutionListVM : JobExecutionListVM {
    override val evaluationStatus: Property<CommitEvaluationStatus> get() = throw NullPointerException()

    override val items: Property<List<JobExecutionListItem>> get() = TODO()
}
