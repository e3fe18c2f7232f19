package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Filter applied to a full-text search query.
 */
@ApiSerializable
interface FTSQueryFilter
