/*
 * Adapts a saved custom field view model for open enum fields, deriving its field type from the
 * multivalued flag.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import runtime.reactive.Property
import runtime.reactive.property.map

class OpenEnumCustomFieldVmExt(cfVm: CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    init {
        // Construction fails with IllegalStateException when the field has no saved value, so the
        // field must be saved first.
        if (cfVm.customField.value == null) error("OpenEnumCfVmExt cannot be used with unsaved custom field")
    }

    /**
     * Re-evaluated when multivalued changes, building a fresh type instance each time.
     */
    override val cfType: Property<CFType> = map(cfVm.multivalued) { multiple ->
        if (multiple) OpenEnumListCFType() else OpenEnumCFType()
    }
}
