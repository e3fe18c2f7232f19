package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * One part of a connected IDE's state, such as its open repositories.
 */
@ApiSerializable
interface IdeStatePart
