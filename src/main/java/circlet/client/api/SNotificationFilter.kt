/*
 * Keeps a NotificationFilter under a selector string as an obsolete, API-serializable setting; its
 * deprecation notice points to notification settings v2 as the replacement.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated(
    "This class is only for backward compatibility and should not be used anymore.\n" +
            "You must use notifications settings v2 instead."
)
data class SNotificationFilter(
    override val selector: String,
    override val value: NotificationFilter
) : ObsoleteSetting, SettingGeneric<NotificationFilter>
