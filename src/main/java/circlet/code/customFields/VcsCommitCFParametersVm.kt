/*
 * Wraps a VcsCFScope in a PropertyImpl so the field's scope can be read and changed reactively.
 */
package circlet.code.customFields

import circlet.code.api.customFields.VcsCFScope
import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class VcsCommitCFParametersVm(vcsCFScope: PropertyImpl<VcsCFScope>) : CFParametersVm {
    /**
     * Passed in as PropertyImpl and exposed as MutableProperty.
     */
    val vcsCFScope: MutableProperty<VcsCFScope> = vcsCFScope
}
