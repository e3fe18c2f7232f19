/*
 * Builds parameter view models for document custom fields and a filtered, batched list of project
 * scopes to choose from. The list pulls projects matching the filter text and wraps each as a
 * project scope keyed by project id; scopes without a project share one key.
 */
package circlet.kb.customFields

import circlet.client.api.fields.CustomField
import circlet.client.api.impl.createProjectsProxy
import circlet.kb.api.DocumentCFParameters
import circlet.kb.api.DocumentCFScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.xFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.reactive.PropertyImpl

/**
 * Yields null for fields whose parameters are not document parameters, so callers must handle a
 * missing view model.
 */
private val documentCfParametersVmFactory = { customField: CustomField ->
    val parameters = customField.parameters
    when (parameters) {
        is DocumentCFParameters -> DocumentCFParametersVm(PropertyImpl(parameters.documentScope))
        else -> null
    }
}

private val documentProjectListState = { lt: Lifetimed, client: KCircletClient, initialText: String ->
    xFilteredListStateOnFluxBatch(lt.lifetime, client, keyFn = documentScopeKeyFn, xwFilterPropertyOpts = initialText) { pm, batchInfo ->
        val service = createProjectsProxy(client.apiService)
        // A null search result becomes an empty batch, so the list shows nothing instead of
        // failing.
        val batch = service.findProjectsDefault(batchInfo, pm.text) ?: emptyBatch()
        Batch<DocumentCFScope>(batch.totalCount, batch.next, batch.items.map { DocumentCFScope.Project(it) })
    }
}

val documentScopeKeyFn: (DocumentCFScope) -> String = { scope ->
    if (scope is DocumentCFScope.Project) {
        scope.project?.id ?: "global"
    } else "global"
}
