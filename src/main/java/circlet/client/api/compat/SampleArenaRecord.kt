/*
 * Serializable data record carrying an id, an arena id and a test string; it reports no optional
 * name and is never marked deleted.
 */
package circlet.client.api.compat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class SampleArenaRecord(override val id: String, val test: String, override val arenaId: String) : ARecord {

    override val optionalName: String? get() = null
    /**
     * Type name reuses the arena id, so two records share a type name exactly when they share an
     * arena.
     */
    override val typeName: String get() = arenaId

    override val isDeleted: Boolean
        get() = false
}
