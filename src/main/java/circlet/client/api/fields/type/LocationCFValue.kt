/*
 * Stores a location field as an optional reference to a TD_Location record, hands editors its id
 * and shows the location's name when the reference can be resolved.
 */
package circlet.client.api.fields.type

import circlet.client.api.TD_Location
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.findRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class LocationCFValue(val location: Ref<TD_Location>?) : CFValue(locationTag) {
    val empty: Boolean = location == null

    /**
     * Editors get the bare id, so filter matching compares id strings through data-class equality.
     */
    override fun inputValue(): CFInputValue = LocationCFInputValue(location?.id)

    override val isMultiValued: Boolean
        get() = empty

    // Prefer the resolved location's name, falling back to the raw reference id
    override val presentation: Presentation get() = Presentation.Single(
        location
            ?.let { ref -> ref.resolver?.let { it.findRecord(ref) as? TD_Location } }
            ?.name
            ?: location?.id
            ?: ""
    )
}
