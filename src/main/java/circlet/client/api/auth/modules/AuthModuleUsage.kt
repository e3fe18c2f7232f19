/*
 * Serializable count paired with a reference to one auth module.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class AuthModuleUsage(
    val count: Int,

    val authModule: Ref<ES_AuthModule>,
)
