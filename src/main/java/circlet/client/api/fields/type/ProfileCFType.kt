/*
 * Describes the single-member custom field type under profileTag, building ProfileCFFilter
 * instances from stored strings or as an empty default.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileCFType : CFType(profileTag, "Organization member") {
    override fun createFilter(stringValues: List<String>): CFFilter {
        return ProfileCFFilter.deserialize(stringValues)
    }

    override fun createDefaultFilter(): CFFilter {
        return ProfileCFFilter(emptyList())
    }
    /**
     * Single-valued, unlike ProfileListCFType, which shares this tag and filter.
     */
    override val isMultiValued: Boolean
        get() = false
}
