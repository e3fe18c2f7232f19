/*
 * Represents a safe-merge check as either a job, holding its job list, or an external commit
 * status.
 */
package circlet.code.review

import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM

sealed class SafeMergeCheckVM {
    class Job(item: JobExecutionListItem, val jobList: JobExecutionListVM): SafeMergeCheckVM()
    class External(item: CommitStatusListItem): SafeMergeCheckVM()
}
