/*
 * Wraps each custom field view model it receives in a DocumentCustomFieldVmExt and returns it.
 */
package circlet.kb.customFields

import circlet.customFields.vm.CustomFieldVm

internal object DocumentCustomFieldVmFactory : (CustomFieldVm) -> Any {
    override fun invoke(cfVm: CustomFieldVm): Any = DocumentCustomFieldVmExt(cfVm)
}
