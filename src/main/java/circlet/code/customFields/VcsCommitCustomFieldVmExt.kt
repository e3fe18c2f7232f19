/*
 * Adds a mutable value property, starting as null, to the basic custom-field view model extension.
 */
package circlet.code.customFields

import circlet.customFields.vm.BasicCustomFieldVmExt
import circlet.customFields.vm.CustomFieldVm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class VcsCommitCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    val value: MutableProperty<Any?> = PropertyImpl(null)
}
