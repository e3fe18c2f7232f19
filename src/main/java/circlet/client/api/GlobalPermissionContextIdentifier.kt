/*
 * Stateless singleton identifier for the global context, marked as a constant URL parameter and as
 * serializable.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam.Const
@ApiSerializable
object GlobalPermissionContextIdentifier : PermissionContextIdentifier()
