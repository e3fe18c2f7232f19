/*
 * Describes the multi-member custom field type. It shares profileTag and the ProfileCFFilter
 * parsing of ProfileCFType, so stored filters read the same way for both.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileListCFType : CFType(profileTag, "Organization member (multi-value)") {
    override fun createFilter(stringValues: List<String>): CFFilter {
        return ProfileCFFilter.deserialize(stringValues)
    }

    override fun createDefaultFilter(): CFFilter {
        return ProfileCFFilter(emptyList())
    }
    /**
     * Apart from the display name, this flag is the one difference from ProfileCFType.
     */
    override val isMultiValued: Boolean
        get() = true
}
