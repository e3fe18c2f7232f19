/*
 * Singleton IdeRequestBody carrying no data, marked @ApiSerializable and @DbSerializable.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
object PingIdeRequest : IdeRequestBody
