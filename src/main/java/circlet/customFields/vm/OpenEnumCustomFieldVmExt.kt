package circlet.customFields.vm

import circlet.client.api.fields.CFType
import runtime.reactive.Property

class OpenEnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    init {
        error("OpenEnumCfVmExt cannot be used with unsaved custom field")
    }

    override val cfType: Property<CFType>
        get() = TODO()
}
