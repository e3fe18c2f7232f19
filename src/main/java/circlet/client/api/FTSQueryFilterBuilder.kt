package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Builds FTSQueryFilter values from what the user picks in search.
 */
@ApiSerializable
interface FTSQueryFilterBuilder
