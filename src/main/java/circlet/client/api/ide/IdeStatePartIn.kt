package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * One part of an IDE's state as the IDE reports it.
 */
@ApiSerializable
interface IdeStatePartIn
