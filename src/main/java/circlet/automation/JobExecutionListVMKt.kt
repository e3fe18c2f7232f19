package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.loadExtensions
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.nullProperty

/**
 * Builds the job list of a commit: lifetime, client, permissions, project, repository, commit,
 * the execution ids to show (null for all) and the code review number.
 */
typealias JobExecutionListVMFactory = (
    Lifetime, KCircletClient, PermissionsVm, Property<PR_ProjectComplete>, Property<String>, Property<String>,
    Property<List<String>?>, Property<Int?>
) -> JobExecutionListVM

/**
 * Factories are registered under "Automation.JobExecutionList"; none being registered is allowed.
 */
public val extensionPoint: ExtensionPoint<JobExecutionListVMFactory> by ExtensionsContainer.createEP("Automation.JobExecutionList")

public val jobExecutionListVMCandidates: ExtensionPoint<JobExecutionListVMFactory> get() = extensionPoint

// Uses the first registered factory, if any.
public suspend fun jobExecutionListVM(
    lifetime: Lifetime,
    client: KCircletClient,
    permissions: PermissionsVm,
    project: PR_ProjectComplete,
    projectKey: String,
    gitSha: String,
    limit: Int?
): JobExecutionListVM? = loadExtensions(extensionPoint).firstOrNull()?.invoke(
    lifetime,
    client,
    permissions,
    immutable(project),
    immutable(projectKey),
    immutable(gitSha),
    nullProperty,
    immutable(limit)
)
