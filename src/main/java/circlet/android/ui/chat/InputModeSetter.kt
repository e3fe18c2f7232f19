/*
 * Applies a chosen input mode to the presenter's input view model inside a coroutine on the
 * presenter's context, tied to the lifetime.
 */
package circlet.android.ui.chat

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

internal class InputModeSetter(
   private val lifetime: Lifetime,
   private val presenter: ChatPresenter
) : (ChatContract.InputMode) -> Unit {
   override fun invoke(mode: ChatContract.InputMode) {
      launchWithLifetime(lifetime, presenter.presenterContext!!) {
         // If inputVm is null when the coroutine runs, the mode is dropped without error.
         presenter.inputVm?.setInputMode(mode)
      }
   }
}
