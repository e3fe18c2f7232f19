/*
 * Adds a messenger-type property to the basic custom field extension. The property starts at
 * messengerKind and is not tied to the field's stored parameters.
 */
package circlet.customFields.vm

import circlet.client.api.fields.type.TD_ContactKind
import circlet.client.api.fields.type.messengerKind
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ContactCustomFieldVmExt(cfVm : CustomFieldVm) : BasicCustomFieldVmExt(cfVm) {
    val messengerTypes : MutableProperty<TD_ContactKind.Messenger> = PropertyImpl(messengerKind)
}
