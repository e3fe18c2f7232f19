/*
 * Defines the single-valued team field type, labelled "Team", and how its filters are built.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TeamCFType : CFType(teamTag, "Team") {
    override val isMultiValued: Boolean get() = false

    /**
     * The filter and input-value constructors are passed to cfDeserialize alongside the raw
     * strings.
     */
    override fun createFilter(stringValues: List<String>): CFFilter =
        cfDeserialize(::TeamCFFilter, stringValues, ::TeamCFInputValue) { this }

    override fun createDefaultFilter(): CFFilter = TeamCFFilter(emptyList())
}
