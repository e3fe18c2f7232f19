/*
 * Defines the custom field type for VCS commit fields that hold several values, so values are
 * treated as lists and text queries become commit filters.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.vcsCommitTag
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class VcsCommitListCFType : CFType(vcsCommitTag, name = "VCS Commit (multi-value)") {
    override val isMultiValued: Boolean
        get() = true

    /**
     * Each given string goes through the shared text-query helper, which builds the filters with
     * the VcsCommitCFFilter constructor.
     */
    override fun createFilter(stringValues: List<String>) =
        stringValues.buildTextQueryFilter(::VcsCommitCFFilter)

    override fun createDefaultFilter(): CFFilter = VcsCommitCFFilter("")
}
