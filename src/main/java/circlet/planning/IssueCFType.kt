/*
 * Describes the single-valued issue custom field type under issueTag. It builds filters from
 * strings through IssueCFFilter.deserialize and defaults to a filter with no values.
 */
package circlet.planning

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.issueTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueCFType : CFType(issueTag, "Issue") {
    override val isMultiValued: Boolean get() = false

    override fun createFilter(stringValues: List<String>): CFFilter = IssueCFFilter.deserialize(stringValues)

    override fun createDefaultFilter(): CFFilter {
        return IssueCFFilter(listOf())
    }
}
