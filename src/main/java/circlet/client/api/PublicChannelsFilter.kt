package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Full-text search filter that keeps public channels only.
 */
@ApiSerializable
class PublicChannelsFilter : FTSQueryFilter
