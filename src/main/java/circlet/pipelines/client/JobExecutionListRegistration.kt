/*
 * Factory that creates a new job execution list view model on each call, handing it the lifetime,
 * the client, the permissions and the reactive project, repository, commit, execution id and
 * review number properties.
 */
package circlet.pipelines.client

import circlet.automation.JobExecutionListVMFactory
import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

class JobExecutionListRegistration : JobExecutionListVMFactory {
    override fun invoke(lifetime: Lifetime, client: KCircletClient, permissions: PermissionsVm, project: Property<PR_ProjectComplete>, repository: Property<String>, commit: Property<String>, executionIds: Property<List<String>?>, reviewNumber: Property<Int?>): JobExecutionListVMImpl {
        // The arguments are passed through in the same order.
        return JobExecutionListVMImpl(lifetime, client, permissions, project, repository, commit, executionIds, reviewNumber)
    }
}
