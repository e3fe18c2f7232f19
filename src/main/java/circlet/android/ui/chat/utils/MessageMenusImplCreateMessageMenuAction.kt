/*
 * Click action that applies a notification setting change off the main thread. If that change
 * throws, it runs MessageMenusImplCreateMessageMenuOpen with the given text resource on the main
 * thread. The coroutine is tied to lifetimed's lifetime.
 */
package circlet.android.ui.chat.utils

import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runOnMainThread
import circlet.settings.SettingsVM
import kotlinx.coroutines.CancellationException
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
     * Starts the settings update in the background; if the update fails, the update-failed text is
     * shown on the main thread.
     */
    override fun invoke() {
        lifetimed.lifetime.launch(backgroundContext) {
            try {
                MessageMenusImplCreateMessageMenuEnabledUpdate(vm, enabled)()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                runOnMainThread {
                    MessageMenusImplCreateMessageMenuOpen(menusImpl, titleTextRes)()
                }
            }
        }
    }
}
