/*
 * Identifies a chat channel in HTTP API URL parameters by one of two serializable variants: by its
 * id or by its name.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
sealed class ChatChannel {
    @HttpApiUrlParam.Var
    class FromId(val id: String) : ChatChannel()
    @HttpApiUrlParam.Var
    class FromName(val name: String) : ChatChannel()
}
