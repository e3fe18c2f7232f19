/*
 * Builds view-model state for contact custom fields. A factory wraps a field's contact kind in an
 * editable property. Two filtered-list builders, scoped to the receiver's lifetime, offer contact
 * kinds or messenger names that match typed text.
 */
@file:JvmName("ContactCFParametersVmKt")

package circlet.customFields.vm

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.ContactCFParameters
import circlet.client.api.fields.type.TD_ContactKind
import circlet.client.api.fields.type.messengerKind
import circlet.client.api.fields.type.phoneNumberKind
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.x.XFilteredListSimpleState

/**
 * The fixed choices offered for a contact kind: messenger, phone number, email and link, in that
 * order.
 */
val contactKinds: List<TD_ContactKind> = listOf(messengerKind, phoneNumberKind, TD_ContactKind.Email, TD_ContactKind.Link)

/**
 * Filters contactKinds by matching each kind's text, keeping the list order. The size of the full
 * list is passed as the third argument.
 */
private val contactKindListState = fun Lifetimed.(initialText: String): XFilteredListSimpleState<TD_ContactKind> {
    return XFilteredListSimpleState<TD_ContactKind>(
        { matcher -> contactKinds.filter { matcher.matches(it.text) } },
        lifetime,
        contactKinds.size,
        initialText
    )
}

/**
 * Returns null unless the parameters are ContactCFParameters. A null contact kind is kept as the
 * property's starting value.
 */
val contactCfParametersVmFactory: (CustomField) -> ContactCFParametersVm? = { customField ->
    when (val parameters = customField.parameters) {
        is ContactCFParameters -> {
            val contactKindProperty = PropertyImpl<TD_ContactKind?>(parameters.contactKind)

            ContactCFParametersVm(contactKindProperty)
        }

        else -> null
    }
}

/**
 * Keeps the messenger names that match and wraps each one in a Messenger kind. For example, names
 * a and b, where only b matches, give one Messenger built from b.
 */
private fun messengerTypeListState(messengerTypes: List<String>) = fun Lifetimed.(initialText: String): XFilteredListSimpleState<TD_ContactKind.Messenger> {
    return XFilteredListSimpleState<TD_ContactKind.Messenger>(
        { matcher ->
            messengerTypes
                .filter { matcher.matches(it) }
                .map { TD_ContactKind.Messenger(it) }
        },
        lifetime,
        messengerTypes.size,
        initialText
    )
}
