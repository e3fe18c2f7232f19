/*
 * Sealed base for auth module settings, serializable for both the API and the database.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public sealed class ES_AuthModuleSettings
