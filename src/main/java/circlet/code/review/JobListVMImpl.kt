/*
 * Job list view model with no evaluation status and an item list that stays empty. loadJobListVM
 * returns it when jobs are disabled for the project.
 */
package circlet.code.review

import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import circlet.client.api.PR_ProjectComplete
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.projects.toPermissionsVM
import runtime.reactive.immutable
import runtime.reactive.nullProperty

class JobListVMImpl(pid: PR_ProjectComplete, mergeRequestImpl: MergeRequestVMImpl, l: String, mergeRequestRef: Ref<MergeRequestRecord>) : JobExecutionListVM {
    override val evaluationStatus = nullProperty
    override val items = immutable<List<JobExecutionListItem>>(emptyList())

    /**
     * Construction resolves the merge request reference and builds the permissions view model, and
     * it wraps each input as an immutable property without keeping any of the results.
     */
    init {
        pid.toPermissionsVM(mergeRequestImpl.permissions).immutable()
        mergeRequestImpl.repositoryInReview.property.immutable()
        l.immutable()
        mergeRequestRef.resolveOrThrow().number.immutable()
    }
}
