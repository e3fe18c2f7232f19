/*
 * A serializable record of one approved scope, keyed by id, with a flag saying whether offline use
 * is allowed.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_ApprovedScope(
        val id: String,
        val scope: XScopeApi,
        val offlineAllowed: Boolean)
