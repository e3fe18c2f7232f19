/*
 * Serializable FTSQueryFilter that carries a single repository name.
 */
package circlet.code.api

import circlet.client.api.FTSQueryFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RepositoryFilter(
    val name: String
) : FTSQueryFilter
