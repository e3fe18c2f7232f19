package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.loadExtensions
import libraries.coroutines.extra.Lifetime
import runtime.reactive.immutable
import runtime.reactive.nullProperty

/**
 * Factories are registered under "Automation.JobExecutionList"; none being registered is allowed.
 */
public val extensionPoint: ExtensionPoint<JobExecutionListVMFactory> by ExtensionsContainer.extensionPoint("Automation.JobExecutionList")

// Uses the first registered factory, if any.
public suspend fun jobExecutionListVM(
    lifetime: Lifetime,
    client: KCircletClient,
    permissions: PermissionsVm,
    project: PR_ProjectComplete,
    projectKey: String,
    gitSha: String,
    limit: Int?
): JobExecutionListVM? = extensionPoint.loadExtensions().firstOrNull()?.invoke(
    lifetime,
    client,
    permissions,
    immutable(project),
    immutable(projectKey),
    immutable(gitSha),
    nullProperty,
    immutable(limit)
)
