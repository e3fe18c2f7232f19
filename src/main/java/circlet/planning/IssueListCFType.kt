/*
 * Defines the multi-value issue custom field type, labelled "Issue (multi-value)", whose filters
 * are IssueCFFilter objects.
 */
package circlet.planning

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.issueTag
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueListCFType : CFType(issueTag, "Issue (multi-value)") {
    private val singletonFilter = ::IssueCFFilter

    override val isMultiValued: Boolean
        get() = true

    /**
     * Builds the filter from string values through IssueCFFilter.deserialize.
     */
    override fun createFilter(stringValues: List<String>): CFFilter = IssueCFFilter.deserialize(stringValues)
    /**
     * The default filter is an IssueCFFilter over an empty list.
     */
    override fun createDefaultFilter(): CFFilter = IssueCFFilter(emptyList())
}
