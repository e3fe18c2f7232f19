package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The application an OAuth consent was given to: an internal or a user application.
 */
@ApiSerializable
interface ES_OAuthApp
