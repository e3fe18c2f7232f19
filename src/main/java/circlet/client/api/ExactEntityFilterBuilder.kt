/*
 * Serializable FTSQueryFilterBuilder whose only state is a single key string.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExactEntityFilterBuilder(
    val key: String,
) : FTSQueryFilterBuilder
