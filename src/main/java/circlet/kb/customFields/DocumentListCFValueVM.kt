/*
 * Holds the editable value of a document list custom field and passes lifetime, parameters, editor
 * data, value property and change callback unchanged to CFValueVm. Its only addition is
 * loadDocuments, a suspend lookup that returns a batch of document references for a query and a
 * batch position.
 */
package circlet.kb.customFields

import circlet.client.api.Document
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.kb.api.DocumentListCFValue
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Property

class DocumentListCFValueVM(
    lifetime: Lifetime,
    vm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<DocumentListCFValue>,
    valueChanged: (DocumentListCFValue) -> Unit,
    val loadDocuments: suspend (query: String, batchInfo: BatchInfo) -> Batch<Ref<Document>>
) : CFValueVm<DocumentListCFValue>(lifetime, vm, editorData, value, valueChanged)
