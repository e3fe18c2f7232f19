/*
 * Deprecated serializable record of an SSH key: fingerprint, comment, creation time and an
 * optional last-used time.
 */
package circlet.client.api.apps

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("Deprecated")
data class ES_SshKey(
    val fingerprint: String,
    val comment: String,
    val createdAt: KDateTime,
    val lastUsedAt: KDateTime?
)
