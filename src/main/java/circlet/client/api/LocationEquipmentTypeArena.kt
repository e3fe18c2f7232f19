/*
 * Always-enabled arena for location equipment type records, under the prefix
 * "LocationEquipmentType".
 */
package circlet.client.api

import circlet.platform.api.Arena

public object LocationEquipmentTypeArena : Arena<TD_LocationEquipmentTypeRecord> {
    val enabled: Boolean = true
    override val prefix: String = "LocationEquipmentType"
}
