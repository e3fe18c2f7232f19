/*
 * Serializable progress report for a database dump: whether it is done, and its progress in
 * percent.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class DbDumpProgressDTO(
    val done: Boolean,
    val percents: Int
) {
    companion object
}
