/*
 * Defines the multi-value contact custom field type. It builds ContactCFFilter instances from
 * string values and reports itself as multi-valued.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ContactListCFType : CFType(contactTag, "Contact (multi-value)") {

    override fun createFilter(stringValues: List<String>): CFFilter {
        // buildTextQueryFilter receives the raw strings and a factory that turns one string into a
        // ContactCFFilter.
        return buildTextQueryFilter(stringValues) { ContactCFFilter(it) }
    }

    override fun createDefaultFilter(): CFFilter {
        return ContactCFFilter("")
    }

    override val isMultiValued: Boolean
        get() = true
}
