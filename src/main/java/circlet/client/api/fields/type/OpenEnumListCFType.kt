/*
 * Defines the multi-value open-enum field type. It differs from OpenEnumCFType only in its display
 * name and in reporting isMultiValued as true; it builds the same EnumCFFilter.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumListCFType : CFType(openEnumTag, "List (multi-value)") {
    override fun createFilter(stringValues: List<String>): CFFilter = EnumCFFilter.deserialize(stringValues)

    override fun createDefaultFilter(): CFFilter = EnumCFFilter(emptyList())

    override val isMultiValued: Boolean = true
}
