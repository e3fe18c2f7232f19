/*
 * A record with one string payload that fills in the ARecord metadata with fixed values.
 */
package circlet.client.api.compat

import circlet.platform.api.ARecord

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
data class TestRefData(
    val data: String,
    override val id: String,
    override val arenaId: String
) : ARecord {
    
    override val optionalName: String? get() = null
    /**
     * The type name reuses arenaId, so every record in one arena reports the same type name.
     */
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
}
