package circlet.platform.api.httpApi

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * [id] is Resource Id
 */
@ApiSerializable class HA_NestedResourcesRecord(override val id: String,
                                                val nestedResources: List<Ref<HA_Resource>>,
                                                private val arenaId: String) : ExtRecord<HA_Resource> {
    /**
     * Always null; the record is found through its resource id, not through a parent link.
     */
    override fun getParentId(): String? = null

    override fun getArenaId(): String = arenaId

    /**
     * Records here are never reported as deleted.
     */
    override fun isDeleted(): Boolean = false
}
