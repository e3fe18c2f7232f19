/*
 * Serializable record of a database dump's name and the time it was created.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class DbDumpDTO(
    val name: String,
    val createdAt: KotlinXDateTime
)
