/*
 * Exposes the BasicCustomFieldVmExt constructor as a function that takes a CustomFieldVm.
 */
package circlet.planning.customFields

import circlet.customFields.vm.BasicCustomFieldVmExt
import circlet.customFields.vm.CustomFieldVm

internal val basicCustomFieldVmExtFactory: (CustomFieldVm) -> BasicCustomFieldVmExt = ::BasicCustomFieldVmExt
