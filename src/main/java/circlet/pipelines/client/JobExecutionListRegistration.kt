package circlet.pipelines.client

import circlet.client.api.*
import circlet.permissions.PermissionsVm
import circlet.pipelines.api.*
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

class JobExecutionListRegistration : (Lifetimed, KCircletClient, PermissionsVm, Property<PR_Project?>, Property<PR_Repository?>, Property<CommitEntry?>, Property<JobExecutionIdentification?>, Property<CodeReviewRecord?>) -> JobExecutionListVMImpl {
    override fun invoke(lifetimed: Lifetimed, client: KCircletClient, permissions: PermissionsVm, project: Property<PR_Project?>, repository: Property<PR_Repository?>, commit: Property<CommitEntry?>, executionIds: Property<JobExecutionIdentification?>, reviewNumber: Property<CodeReviewRecord?>): JobExecutionListVMImpl {
        // Only the lifetime is taken from lifetimed, and the remaining arguments are passed
        // through in the same order.
        return JobExecutionListVMImpl(lifetimed.lifetime, client, permissions, project, repository, commit, executionIds, reviewNumber)
    }
}
