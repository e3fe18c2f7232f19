/*
 * Wraps each CustomFieldVm it receives in a new BasicCustomFieldVmExt, usable wherever a plain
 * converter function is expected.
 */
package circlet.planning.customFields

import circlet.customFields.vm.BasicCustomFieldVmExt
import circlet.customFields.vm.CustomFieldVm

internal class BasicCustomFieldVmFactory : (CustomFieldVm) -> BasicCustomFieldVmExt {

    override fun invoke(vm: CustomFieldVm): BasicCustomFieldVmExt {
        return BasicCustomFieldVmExt(vm)
    }
}
