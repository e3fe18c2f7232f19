/*
 * Stores, for one resource id, the references to its nested resources as an extension record.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * [id] is Resource Id
 */
@ApiSerializable class HA_NestedResourcesRecord(override val id: String,
                                                val nestedResources: List<Ref<HA_Resource>>,
                                                override val arenaId: String) : ExtRecord<HA_Resource> {
    /**
     * Always null, so these records have no parent id.
     */
    override val parentId: String? get() = null

    /**
     * Fixed at false, so these records never report as deleted.
     */
    override val isDeleted: Boolean get() = false
}
