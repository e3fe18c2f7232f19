/*
 * Describes a multi-value enum custom field type that carries its list of allowed options. Its
 * filters are always EnumCFFilter instances, either deserialized from stored strings or created
 * with no values by default.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumListCFType(public val values: List<EnumValueData> = emptyList()) : CFType(enumCFTag, "List (multi-value)") {
    public override fun createFilter(stringValues: List<String>): CFFilter = EnumCFFilter.deserialize(stringValues)

    public override fun createDefaultFilter(): CFFilter = EnumCFFilter(emptyList())

    public override val isMultiValued: Boolean get() = true
}
