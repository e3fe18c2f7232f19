package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * Body of an IDE's answer: pong, success, or unsupported operation.
 */
@ApiSerializable
interface IdeResponseBody
