/*
 * Extends the basic custom field extension with a reactive list of document references, which
 * starts as null until set.
 */
package circlet.kb.customFields

import circlet.client.api.Document
import circlet.customFields.vm.BasicCustomFieldVmExt
import circlet.customFields.vm.CustomFieldVm
import circlet.platform.api.Ref
import runtime.reactive.PropertyImpl

class DocumentCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    val documentList = PropertyImpl<List<Ref<Document>>?>(null)
}
