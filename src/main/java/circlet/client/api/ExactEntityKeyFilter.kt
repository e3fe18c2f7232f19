package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A full-text search filter that keeps the entities of a single key (a search area's name); the
 * filter form of ExactEntityFilterBuilder.
 */
@ApiSerializable
class ExactEntityKeyFilter(
    val key: String,
) : FTSQueryFilter
