/*
 * Defines the single-value open-enum field type, which shares openEnumTag with the list variant,
 * builds EnumCFFilter instances for search and uses a filter with an empty list as its default.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumCFType : CFType(openEnumTag, "List") {
    override fun createFilter(stringValues: List<String>): CFFilter = EnumCFFilter.deserialize(stringValues)

    override fun createDefaultFilter(): CFFilter = EnumCFFilter(emptyList())

    override val isMultiValued: Boolean = false
}
