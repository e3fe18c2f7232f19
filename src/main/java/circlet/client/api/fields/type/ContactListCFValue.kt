/*
 * Holds a list of contact strings as a custom field value, and the object serves as its own input
 * value. Matching checks the list against a filter by treating each entry as a single
 * ContactCFValue.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ContactListCFValue(
    val values: List<String>
) : CFValue(contactTag), CFInputValue {
    private val empty: Boolean = values.isEmpty()

    override fun matches(filter: CFFilter): Boolean {
        // matchesAny receives the whole list and a wrapper, so the filter logic for a single
        // contact is reused for every entry.
        return matchesAny(values, filter) { ContactCFValue(it) }
    }

    override fun inputValue(): CFInputValue {
        return this
    }

    override val isMultiValued: Boolean
        get() = empty

    override val presentation: Presentation
        get() = Presentation.Multiple(values)
}
