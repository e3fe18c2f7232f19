/*
 * Declares the single-valued commit custom field type and builds the VcsCommitCFFilter instances
 * that commit input values are matched against.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.vcsCommitTag
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class VcsCommitCFType : CFType(vcsCommitTag, "VCS Commit") {
    override val isMultiValued: Boolean
        get() = false

    /**
     * buildTextQueryFilter receives the VcsCommitCFFilter constructor to build the filter from the
     * given strings.
     */
    override fun createFilter(stringValues: List<String>): CFFilter =
        stringValues.buildTextQueryFilter(::VcsCommitCFFilter)

    /**
     * The default filter has an empty query string.
     */
    override fun createDefaultFilter(): CFFilter =
        VcsCommitCFFilter("")
}
