/*
 * A serializable equipment type name and archived flag, with no id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_LocationEquipmentType(
    val name: String,
    val archived: Boolean
)
