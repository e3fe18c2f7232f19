/*
 * Specializes the generic custom-field value view model for single-document values, adding a
 * search callback that takes the typed text and batch position and returns a batch of document
 * references.
 */
package circlet.kb.customFields

import circlet.client.api.Document
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.kb.api.DocumentCFValue
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Property

/**
 * Lifetime, parameters, editor data, value and change callback pass unchanged to the base value
 * view model.
 */
class DocumentCFValueVM(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<DocumentCFValue>,
    valueChanged: (DocumentCFValue) -> Unit,
    val searchDocument: suspend (pm: String, batchInfo: BatchInfo) -> Batch<Ref<Document>>
) : CFValueVm<DocumentCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged)
