/*
 * Defines the single-valued link field type, labelled "Link", whose filters are text queries over
 * string values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UrlCFType : CFType(urlTag, "Link") {
    override val isMultiValued: Boolean get() = false

    override fun createFilter(stringValues: List<String>): CFFilter =
        buildTextQueryFilter(stringValues, ::StringCFFilter)

    /**
     * The default filter holds an empty query string.
     */
    override fun createDefaultFilter(): CFFilter = StringCFFilter("")
}
