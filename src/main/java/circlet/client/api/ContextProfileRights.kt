package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Answers ContextProfileRightsIn requests, one entry per asked context and profile.
 */
@ApiSerializable
data class ContextProfileRights(val contexts: List<ContextWithProfileRights>)
