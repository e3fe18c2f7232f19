package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * Body of a request sent to a connected IDE: ping, open a repository, open a code review.
 */
@ApiSerializable
interface IdeRequestBody
