package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

/**
 * Settings of an auth module where members sign in with a password checked by this server or an
 * external one.
 */
@ApiSerializable
@DbSerializable
public sealed class ES_PasswordAuthModuleSettings : ES_AuthModuleSettings()
