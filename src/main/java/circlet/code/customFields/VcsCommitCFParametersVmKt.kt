@file:JvmName("VcsCommitCFParametersVmKt")

package circlet.code.customFields

import circlet.client.api.fields.CustomField
import circlet.client.api.impl.projectsProxy
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

// Projects are keyed by their id, any other scope shares the "global" key
val vcsCFScopeKeyFn: (VcsCFScope) -> String = { scope -> (scope as? VcsCFScope.Project)?.project?.id ?: "global" }

/**
 * Yields null for any field whose parameters are not VcsCommitCFParameters, so only commit fields
 * get this view model.
 */
private val vcsCommitCfParametersVmFactory: (CustomField) -> VcsCommitCFParametersVm? = { customField ->
    val parameters = customField.parameters as? VcsCommitCFParameters
    parameters?.let {
        VcsCommitCFParametersVm(PropertyImpl(it.scope))
    }
}

/**
 * Each page maps matching projects to Project scopes, keyed by project id through vcsCFScopeKeyFn
 * so the same project is not listed twice.
 */
private fun vcsCommitProjectListState(client: KCircletClient): Lifetimed.(initialText: String) -> XPagedListOnFlux<*> = { initialText ->
    xPagedListOnFlux<_, VcsCFScope>(lifetime, null, keyFn = vcsCFScopeKeyFn, initialFilter = initialText) { filter, pageInfo ->
        projectsProxy(client.apiService).findProjectsDefault(pageInfo, filter.text).map { proj ->
            VcsCFScope.Project(proj)
        }
    }
}
