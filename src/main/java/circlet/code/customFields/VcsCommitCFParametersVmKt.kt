/*
 * Builds the parameter view models for commit custom fields and a paged, filterable list of
 * project scopes to choose from. The factory reads a custom field's VcsCommitCFParameters and
 * seeds a VcsCommitCFParametersVm with its scope; for any other parameter type it yields null. The
 * list-state builder fetches projects page by page using the current filter text, and keys each
 * entry with vcsCFScopeKeyFn.
 */
@file:JvmName("VcsCommitCFParametersVmKt")

package circlet.code.customFields

import circlet.client.api.fields.CustomField
import circlet.client.api.impl.projects
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.xFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.reactive.PropertyImpl

// Projects are keyed by their id, any other scope shares the "global" key
val vcsCFScopeKeyFn: (VcsCFScope) -> String = { scope -> (scope as? VcsCFScope.Project)?.project?.id ?: "global" }

private val vcsCommitCfParametersVmFactory: (CustomField) -> VcsCommitCFParametersVm? = { customField ->
    val parameters = customField.parameters as? VcsCommitCFParameters
    parameters?.let {
        VcsCommitCFParametersVm(PropertyImpl(it.vcsCFScope))
    }
}

private fun vcsCommitProjectListState(client: KCircletClient): Lifetimed.(initialText: String) -> XFilteredListStateOnFluxBatch<VcsCFScope> = { initialText ->
    xFilteredListStateOnFluxBatch(lifetime, client, keyFn = vcsCFScopeKeyFn, xwFilterPropertyOpts = initialText) { filter, pageInfo ->
        val batch = client.apiService.projects().findProjectsDefault(pageInfo, filter.text) ?: emptyBatch()
        // A null response becomes an empty batch. The server's offset and next cursor are kept so
        // paging can continue, and each project is wrapped as a VcsCFScope.Project.
        Batch(batch.offset, batch.next, batch.data.map { proj -> VcsCFScope.Project(proj) })
    }
}
