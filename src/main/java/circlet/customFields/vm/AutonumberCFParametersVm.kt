/*
 * Holds the editable prefix and suffix of an autonumber custom field as mutable properties. A null
 * value in either property is allowed.
 */
package circlet.customFields.vm

import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.MutableProperty

data class AutonumberCFParametersVm(
    val prefix : MutableProperty<String?>,
    val suffix : MutableProperty<String?>
) : CFParametersVm
