/*
 * Holds a document custom field's scope as a mutable reactive property, which value editors read
 * when searching documents.
 */
package circlet.kb.customFields

import circlet.customFields.vm.value.CFParametersVm
import circlet.kb.api.DocumentCFScope
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class DocumentCFParametersVm(documentScope: PropertyImpl<DocumentCFScope>) : CFParametersVm {
    val documentScope: MutableProperty<DocumentCFScope> = documentScope
}
