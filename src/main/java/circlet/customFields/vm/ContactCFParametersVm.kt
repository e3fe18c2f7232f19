/*
 * Holds the selected contact kind of a contact custom field as a mutable property, which may be
 * null.
 */
package circlet.customFields.vm

import circlet.client.api.fields.type.TD_ContactKind
import circlet.customFields.vm.value.CFParametersVm
import runtime.reactive.MutableProperty

data class ContactCFParametersVm(
    val contactKind: MutableProperty<TD_ContactKind?>
) : CFParametersVm
