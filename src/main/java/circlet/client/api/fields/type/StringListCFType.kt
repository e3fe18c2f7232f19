/*
 * Defines the multi-valued text field type. It shares the tag, filter building and empty-query
 * default filter with StringCFType and differs only in its name and isMultiValued flag.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class StringListCFType : CFType(stringTag, "Text (multi-value)") {
    override fun createFilter(stringValues: List<String>): CFFilter =
        buildTextQueryFilter(stringValues, ::StringCFFilter)

    override fun createDefaultFilter(): CFFilter = StringCFFilter("")

    override val isMultiValued: Boolean = true
}
