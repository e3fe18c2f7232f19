/*
 * A value that pairs a location reference with a key string; equality compares both fields.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.platform.api.Ref

data class BuildingWithKey(
    val building: Ref<TD_Location>,
    val key: String
)
