/*
 * Fixes the custom field type of an autonumber field, whatever the field's option settings say.
 */
package circlet.customFields.vm

import circlet.client.api.fields.type.AutonumberCFType
import runtime.reactive.Property
import runtime.reactive.property.map

class AutonumberCustomFieldVmExt(cfVm : CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    /**
     * Built lazily on first read. The value is recomputed whenever cfVm.customField changes, but
     * the field itself is ignored, so the result is always a fresh AutonumberCFType.
     */
    override val cfType: Property<AutonumberCFType> by lazy {
        map(cfVm.customField) { f ->
            AutonumberCFType()
        }
    }
}
