/*
 * Keeps an M2EmailNotificationType value under a selector string as an obsolete, API-serializable
 * setting that implements the SettingGeneric contract for that type.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("This class is only for backward compatibility and should not be used anymore.")
data class SM2NotificationType(override val selector: String, override val value: M2EmailNotificationType) :
    ObsoleteSetting,
    SettingGeneric<M2EmailNotificationType>
