/*
 * A serializable refresh token record holding its id, its scope and a last-access record that may
 * be null.
 */
package circlet.client.api

import circlet.platform.api.AccessRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_RefreshToken(
        val id: String,
        val scope: XScopeApi,
        val lastAccess: AccessRecord?
)
