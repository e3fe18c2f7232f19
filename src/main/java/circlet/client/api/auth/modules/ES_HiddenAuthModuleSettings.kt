/*
 * Data-class settings variant holding two nullable Boolean flags, one named for password modules
 * and one for federated modules.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public data class ES_HiddenAuthModuleSettings(
    val passwordModule: Boolean?,
    val federatedModule: Boolean?
) : ES_AuthModuleSettings()
