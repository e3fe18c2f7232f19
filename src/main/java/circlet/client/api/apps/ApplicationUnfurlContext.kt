package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a link that an application unfurls was posted: a chat message, a document, an article ...
 */
@ApiSerializable
interface ApplicationUnfurlContext
