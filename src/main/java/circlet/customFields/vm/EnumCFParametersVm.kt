/*
 * Holds the fixed and open enum parameters together as a single parameters VM.
 */
package circlet.customFields.vm

import circlet.customFields.vm.value.CFParametersVm

class EnumCFParametersVm(
    val fixedEnumParameters: FixedEnumCfParameters = FixedEnumCfParameters(),
    val openEnumParameters: OpenEnumCfParameters = OpenEnumCfParameters()
    ) : CFParametersVm
