/*
 * Loads the global notification settings and the profile's verified emails as reloadable
 * properties, and keeps four editable properties filled from the latest settings snapshot. Both
 * loads go through the workspace client API. The copy into the editable properties is subscribed
 * with this object's lifetime, so it is tied to that lifetime.
 */
package circlet.settings

import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.impl.createEmailVerificationProxy
import circlet.client.api.impl.createSettings
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.lastLoadedSource
import runtime.reactive.repeatableProperty

class GlobalNotificationsSettings(val workspace: Workspace, override val lifetime: Lifetime) : Lifetimed {
    val notificationSettings: RepeatableLoadingProperty<GlobalNotificationSettings> = repeatableProperty {
        workspace.client.api.createSettings().getGlobalNotificationSettings()
    }

    val profileVerifiedEmails: RepeatableLoadingProperty<List<TD_ProfileEmail>> = repeatableProperty {
        // The verified emails are requested for this workspace's server name and copied into a
        // list.
        workspace.client.api.createEmailVerificationProxy().profileActiveVerifiedEmails(workspace.serverName).toList()
    }

    /**
     * These hold their start values until the first snapshot arrives; each snapshot copied in the
     * init block then replaces whatever they hold.
     */
    val sendEmailEnabled = PropertyImpl<Boolean?>(false)

    val notificationMode = PropertyImpl<TD_ProfileEmail?>(null)

    val desktopEnabled = PropertyImpl<Boolean>(false)

    val pushMode = PropertyImpl<Int?>(null)

    init {
        // Mirror every loaded settings snapshot into the editable properties
        notificationSettings.lastLoadedSource().forEach({
            sendEmailEnabled.value = it.pushNotificationEnabled
            notificationMode.value = it.notificationEmail
            desktopEnabled.value = it.emailNotificationsEnabled
            pushMode.value = it.desktopInactivityTimeout
        }, lifetime)
    }
}
