/*
 * Wires document custom fields: converting values when a field switches between single and list
 * document types, loading document batches for a scope, and building value view models whose
 * search reads the current scope from the parameters view model. Searches go through the knowledge
 * base service, and the returned references are resolved before they are handed back.
 */
package circlet.kb.customFields

import circlet.client.api.Document
import circlet.customFields.vm.CustomFieldVm
import circlet.customFields.vm.TypeOption
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.kb.api.DocumentCFScope
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentCFValue
import circlet.kb.api.DocumentListCFType
import circlet.kb.api.DocumentListCFValue
import circlet.kb.api.impl.createKnowledgeBaseService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.reactive.Property

/**
 * Single to list wraps the one document in a one-element list; list to single keeps only the first
 * document; an absent document, an empty list or any other pairing gives null.
 */
internal val documentTypeOption = TypeOption.CanBeMultiple(::DocumentCFType, ::DocumentListCFType, 16) { oldValue, newType ->
    // Converts the value when switching between single and multiple document types
    if (oldValue is DocumentCFValue && newType is DocumentListCFType) {
        oldValue.document?.let { DocumentListCFValue(listOf(it)) }
    } else if (oldValue is DocumentListCFValue && newType is DocumentCFType) {
        oldValue.documents.firstOrNull()?.let { DocumentCFValue(it) }
    } else null
}

internal suspend fun loadDocuments(client: KCircletClient, pattern: String, scope: DocumentCFScope?, info: BatchInfo): Batch<Ref<Document>> {
    // A null scope returns an empty batch without calling the service.
    scope ?: return emptyBatch()
    val service = client.apiService.createKnowledgeBaseService()
    val batch = when (scope) {
        is DocumentCFScope.Project -> service.fetchBookBatch(scope.project!!.id, pattern, info)
    }
    // References are resolved through the client's arena manager before returning, so callers can
    // read the documents.
    client.arenaManager.resolveRefs(batch.items)
    return batch
}

val documentCFValueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<DocumentCFValue>, Function1<DocumentCFValue, Unit>) -> DocumentCFValueVM = { lifetime, client, cfParametersVm, editorData, cfValue, valueChanged ->
    checkNotNull(cfParametersVm) {
        "DocumentCFValueVM factory: expected that cfParametersVm is not null"
    }
    checkNotNull(cfParametersVm as? DocumentCFParametersVm) {
        "DocumentCFValueVM factory: expected that cfParametersVm is of type ${DocumentCFParametersVm::class.simpleName}"
    }

    DocumentCFValueVM(lifetime, cfParametersVm, editorData, cfValue, valueChanged) { pm, batchInfo ->
        val scope = cfParametersVm.documentScope.value
        loadDocuments(client, pm, scope, batchInfo)
    }
}

val documentCustomFieldVmExtFactory: (CustomFieldVm) -> DocumentCustomFieldVmExt = { vm -> DocumentCustomFieldVmExt(vm) }
