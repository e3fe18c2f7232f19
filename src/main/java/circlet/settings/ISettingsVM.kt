/*
 * Declares a single call for changing a setting; every argument defaults to null, so a caller can
 * name just the ones it needs.
 */
package circlet.settings

import circlet.client.api.NotificationFilter

interface ISettingsVM {
    fun alterSetting(
        subscribed: Boolean? = null,
        filter: NotificationFilter? = null,
        email: Boolean? = null,
        push: Boolean? = null,
        notify: Boolean? = null
    )
}
