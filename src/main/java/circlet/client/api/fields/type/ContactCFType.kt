/*
 * Describes the contact field type and builds its text-query filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Registered under contactTag with the display name "Contact".
 */
@ApiSerializable
class ContactCFType
    : CFType(contactTag, "Contact") {
    // Each raw string passes through buildTextQueryFilter to build ContactCFFilter instances.
    override fun createFilter(stringValues: List<String>) =
            stringValues.buildTextQueryFilter(::ContactCFFilter)

    // The default filter has an empty query.
    override fun createDefaultFilter() =
            ContactCFFilter("")

    override val isMultiValued = false
}
