package circlet.android.ui.chat.utils

import circlet.settings.SettingsVM

/** Update step of [MessageMenusImplCreateMessageMenuAction]. */
internal class MessageMenusImplCreateMessageMenuEnabledUpdate(
    private val vm: SettingsVM,
    private val enabled: Boolean
) {
    /**
     * Turns the thread subscription to the opposite of [enabled]; the other settings stay as they
     * are (null keeps the stored value). Suspends until the server has the change.
     */
    suspend operator fun invoke() {
        vm.alterSettingAndWait(subscribed = !enabled, push = null, filter = null, email = null, threadsEnabled = null)
    }
}
