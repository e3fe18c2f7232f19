/*
 * Serializable organization settings that carry the available rights codes as strings.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
data class OrgSettings(
    val availableRightsCodes: List<String>
)
