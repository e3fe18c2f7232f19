/*
 * Builds the settings VM once notification settings and verified emails have loaded, waiting
 * within the caller's lifetime. It then hands the settings' properties and the loaded email list
 * to the constructor.
 */
package circlet.settings

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded

suspend fun createGlobalNotificationSettingsVM(
    settings: GlobalNotificationsSettings,
    lifetimed: Lifetimed,
    vmContext: VMCtx
): GlobalNotificationSettingsVM {
    // Its loaded value is dropped; only the wait matters, so the properties passed below are read
    // after loading.
    settings.notificationSettings.awaitLoaded(lifetimed.lifetime)
    val profileVerifiedEmails = settings.profileVerifiedEmails.awaitLoaded(lifetimed.lifetime)
    return GlobalNotificationSettingsVM(
        settings.workspace,
        vmContext,
        settings.sendEmailEnabled,
        settings.notificationMode,
        settings.desktopEnabled,
        settings.pushMode,
        profileVerifiedEmails
    )
}
