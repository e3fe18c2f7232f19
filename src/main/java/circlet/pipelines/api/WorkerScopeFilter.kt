/*
 * Filters workers by scope as an HTTP URL parameter: one variant carries a project, the other is a
 * constant meaning organization only.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class WorkerScopeFilter {
    @HttpApiUrlParam.Var
    data class Project(val project: ProjectIdentifier) : WorkerScopeFilter()

    @HttpApiUrlParam.Const
    object OrganizationOnly : WorkerScopeFilter()
}
