package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Settings of an auth module where members sign in through another identity provider.
 */
@ApiSerializable
@DbSerializable
public sealed class ES_FederatedAuthModuleSettings : ES_AuthModuleSettings()
