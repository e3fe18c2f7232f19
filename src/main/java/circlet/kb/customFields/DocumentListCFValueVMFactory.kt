/*
 * Builds a DocumentListCFValueVM for a document list custom field after checking that the
 * parameters view model is present and is a DocumentCFParametersVm. The loader it installs passes
 * the client, the query, the parameters' current documentScope value and the batch info to
 * loadDocuments.
 */
package circlet.kb.customFields

import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.kb.api.DocumentListCFValue
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

internal object DocumentListCFValueVMFactory :
    (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<DocumentListCFValue>, (DocumentListCFValue) -> Unit) -> Any {
    override fun invoke(
        lifetime: Lifetime,
        cc: KCircletClient,
        cfParametersVm: CFParametersVm?,
        cfEditor: CFEditorData,
        value: Property<DocumentListCFValue>,
        valueChanged: (DocumentListCFValue) -> Unit
    ): Any {
        // Null or wrongly typed parameters fail at once with an IllegalStateException.
        check(cfParametersVm != null) {
            "DocumentCFValueVM factory: expected that cfParametersVm is not null"
        }

        // This check also smart-casts cfParametersVm, so documentScope can be read below.
        check(cfParametersVm is DocumentCFParametersVm) {
            "DocumentCFValueVM factory: expected that cfParametersVm is of type ${DocumentCFParametersVm::class.java.simpleName}"
        }

        // The scope is read inside the lambda on each call, so a later scope change affects later
        // queries.
        return DocumentListCFValueVM(
            lifetime,
            cfParametersVm,
            cfEditor,
            value,
            valueChanged
        ) { query, batchInfo ->
            loadDocuments(cc, query, cfParametersVm.documentScope.value, batchInfo)
        }
    }
}
