/*
 * Serializable record that keeps ToggleState entries as a list, so their order is stored along
 * with each toggle.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ToggleableOrderableStateRecord(
        override val id: String,
        override val arenaId: String,
        val toggledOrderedItems: List<ToggleState>,
        override val archived: Boolean,
        override val temporaryId: String?
) : ARecord
