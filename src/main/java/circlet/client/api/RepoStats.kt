package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Statistics of a repository.
 */
@ApiSerializable
interface RepoStats
