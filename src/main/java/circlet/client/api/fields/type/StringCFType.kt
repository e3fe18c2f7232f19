/*
 * Defines the single-valued text field type. Filter strings go through buildTextQueryFilter into a
 * StringCFFilter, and the default filter has an empty query.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class StringCFType : CFType(stringTag, "Text") {
    override fun createFilter(stringValues: List<String>): CFFilter =
        buildTextQueryFilter(stringValues, ::StringCFFilter)

    override fun createDefaultFilter(): CFFilter = StringCFFilter("")

    override val isMultiValued: Boolean = false
}
