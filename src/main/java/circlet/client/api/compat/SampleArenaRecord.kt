package circlet.client.api.compat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class SampleArenaRecord(override val id: String, val test: String, val arenaId: String) : ARecord {

    /**
     * Records of this type never report a name or a deleted state.
     */
    override fun getOptionalName(): String? = null
    /**
     * The type name is whatever arena id was passed in, so one class can stand in for records of
     * many arenas.
     */
    override fun getTypeName(): String = arenaId

    override val isDeleted: Boolean
        get() = false
}
