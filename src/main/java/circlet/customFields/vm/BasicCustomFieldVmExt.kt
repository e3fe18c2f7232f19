/*
 * Base extension for a custom field view model. It takes its lifetime from that model and derives
 * the field's type from the chosen type option and the multivalued flag, which subclasses may
 * override.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

open class BasicCustomFieldVmExt(val cfVm: CustomFieldVm) : CustomFieldVmExt {
    final override val lifetime: Lifetime
        get() = cfVm.lifetime

    /**
     * The multi-valued type is chosen only when the option supports several values and multivalued
     * is true. For example, CanBeMultiple with multivalued false still gives the single type.
     */
    private val _cfType: PropertyImpl<CFType> = map(cfVm.typeOption, cfVm.multivalued) { typeOption, multivalued ->
        if (typeOption is TypeOption.CanBeMultiple && multivalued) {
            typeOption.toMultiValuedCfType(cfVm)
        }
        else {
            typeOption.toSingleCfType(cfVm)
        }
    }

    override open val cfType: Property<CFType>
        get() = _cfType
}
