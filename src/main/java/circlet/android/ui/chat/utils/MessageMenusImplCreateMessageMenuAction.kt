package circlet.android.ui.chat.utils

import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runOnMainThread
import circlet.settings.SettingsVM
import libraries.coroutines.extra.launch
import runtime.reactive.XTrackableLifetimed

internal class MessageMenusImplCreateMessageMenuAction(
    private val lifetimed: XTrackableLifetimed,
    private val vm: SettingsVM,
    private val enabled: Boolean,
    private val menusImpl: MessageMenusImpl,
    private val titleTextRes: Int
) : () -> Unit {
    /**
     * Starts the settings update in the background and opens the follow-up menu on the main
     * thread; the second step does not wait for the first.
     */
    override fun invoke() {
        lifetimed.lifetime.launch(backgroundContext) {
            MessageMenusImplCreateMessageMenuEnabledUpdate(vm, enabled)()
        }

        runOnMainThread {
            MessageMenusImplCreateMessageMenuOpen(menusImpl, titleTextRes)()
        }
    }
}
